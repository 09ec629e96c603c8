/* Stand-in for Google Play Games and Google sign-in: sign-in always succeeds for one local player, and the leaderboards keep submitted scores in memory and page them back. */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();
}
