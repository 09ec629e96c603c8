package com.torronex.adboost.listener;

/**
 * The answer to the exit dialog: onExit to leave the game, onNo to stay.
 */
public abstract class ExitListener {

    /**
     * Both must be implemented; SDKAgent.showExit may call onExit without any dialog.
     */
    public abstract void onExit();

    public abstract void onNo();
}
