/* Stand-in for Google Play Games and Google sign-in: sign-in always succeeds for one local player, and the leaderboards keep submitted scores in memory and page them back. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {

    /** The signed-in player. */
    public static final Player PLAYER = new Player("local-player");

    /** The best score of each player, per leaderboard. */
    private final Map<String, Map<String, Long>> boards = new HashMap<>();

    public static class LoadScoresResult {
        private final LeaderboardScoreBuffer scores;

        LoadScoresResult(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public Status getStatus() {
            // Always status code 0, success, whatever the load found.
            return new Status(0);
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }

    public static class LoadPlayerScoreResult {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        public LeaderboardScore getScore() {
            return score;
        }
    }

    /** Keeps the player's best score. */
    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // The higher score always wins and is kept only in this object's memory, whereas Play
        // Games keeps scores on its server and a leaderboard can be set to rank lower scores as
        // better.
        Map<String, Long> board = boards.computeIfAbsent(leaderboardId, k -> new HashMap<>());
        Long best = board.get(PLAYER.getPlayerId());
        if (best == null || score > best) board.put(PLAYER.getPlayerId(), score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").putExtra("leaderboard_id", leaderboardId);
    }

    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span, int collection,
                                                         int maxResults, boolean forceReload) {
        // span, collection and forceReload are ignored, so every time span and player collection
        // get the same single ranking, unlike Play Games, which filters the scores by them.
        return new PendingResult<>(new LoadScoresResult(page(leaderboardId, 0, maxResults)));
    }

    /** The buffer grown by the next page: every score loaded so far. */
    public PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient client, LeaderboardScoreBuffer buffer, int maxResults,
                                                          int pageDirection) {
        return new PendingResult<>(new LoadScoresResult(page(buffer.leaderboardId, 0, buffer.end + maxResults)));
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId,
                                                                                  int span, int collection) {
        LeaderboardScore mine = null;
        for (LeaderboardScore score : ranked(leaderboardId)) {
            if (score.getScoreHolder() == PLAYER) mine = score;
        }
        return new PendingResult<>(new LoadPlayerScoreResult(mine));
    }

    private synchronized List<LeaderboardScore> ranked(String leaderboardId) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(boards.getOrDefault(leaderboardId, new HashMap<>()).entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<LeaderboardScore> ranked = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            String id = entries.get(i).getKey();
            ranked.add(new LeaderboardScore(i + 1, entries.get(i).getValue(), id.equals(PLAYER.getPlayerId()) ? PLAYER : new Player(id)));
        }
        return ranked;
    }

    private LeaderboardScoreBuffer page(String leaderboardId, int start, int size) {
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        int end = Math.min(ranked.size(), start + size);
        return new LeaderboardScoreBuffer(leaderboardId, end, new ArrayList<>(ranked.subList(start, end)));
    }
}
