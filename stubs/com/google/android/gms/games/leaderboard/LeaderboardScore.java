/* Stand-in for Google Play Games and Google sign-in: sign-in always succeeds for one local player, and the leaderboards keep submitted scores in memory and page them back. */
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import com.google.android.gms.games.Player;

public class LeaderboardScore {

    private final long rank;
    private final long score;
    private final Player holder;

    LeaderboardScore(long rank, long score, Player holder) {
        this.rank = rank;
        this.score = score;
        this.holder = holder;
    }

    public long getRank() {
        return rank;
    }

    public String getDisplayRank() {
        return String.valueOf(rank);
    }

    public String getDisplayScore() {
        return String.valueOf(score);
    }

    public Uri getScoreHolderIconImageUri() {
        return null;
    }

    public String getScoreHolderDisplayName() {
        // The player id, not a display name.
        return holder.getPlayerId();
    }

    public Player getScoreHolder() {
        return holder;
    }
}
