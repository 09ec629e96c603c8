/* Stand-in for Google Play Games and Google sign-in: sign-in always succeeds for one local player, and the leaderboards keep submitted scores in memory and page them back. */
package com.google.android.gms.games.leaderboard;

import java.util.List;

/** One page of a leaderboard's scores, with where the next page starts. */
public class LeaderboardScoreBuffer {

    final String leaderboardId;
    final int end;
    private final List<LeaderboardScore> scores;

    LeaderboardScoreBuffer(String leaderboardId, int end, List<LeaderboardScore> scores) {
        this.leaderboardId = leaderboardId;
        this.end = end;
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    public LeaderboardScore get(int index) {
        return scores.get(index);
    }

    /** Drops the page's scores; where the next page starts stays known. */
    public void release() {
        scores.clear();
    }
}
