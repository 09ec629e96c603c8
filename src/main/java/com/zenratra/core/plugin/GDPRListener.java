/*
 * Callback pair for the user's consent choice, agree or disagree.
 */
package com.zenratra.core.plugin;

public interface GDPRListener {
    void agree();

    void disagree();
}
