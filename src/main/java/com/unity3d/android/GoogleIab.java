/*
 * Static bridge from a Unity game to Google Play Games leaderboards. Init builds a GameHelper
 * whose listener forwards sign-in outcomes to a login subject. Each action checks whether the API
 * client is connected: if so it runs at once, otherwise it queues a listener on the subject and
 * starts a user sign-in, so the action runs when sign-in succeeds. Results go back to Unity as
 * JSON strings through CallMethod.CallUnity, tagged with IDs from Constant.SDKID. Init must run
 * first, because the other public methods use m_GameHelper, and the two score callbacks share
 * m_LBScoreBuffer and iterCount to page through the leaderboard.
 */
package com.unity3d.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.common.util.GameHelper;
import com.common.util.GameHelperListener;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class GoogleIab {
    private static final String TAG = "GoogleIab";
    /**
     * Created only in Init; it is null before that, so any call that uses it earlier throws a
     * NullPointerException.
     */
    private static GameHelper m_GameHelper;
    /**
     * Activity that launches the leaderboard screen and shows the timeout toast; it is set only in
     * Init.
     */
    private static Activity m_Context;
    /**
     * Holds the actions waiting for sign-in. It is created after setup registers
     * m_GameHelperListener, which is why that listener checks it for null.
     */
    private static GoogleHelperLoginSubject loginSubject;

    public static void Init(Activity context) {
        print_i("GoogleIab init called");

        // A null activity returns before any field is set, so later calls that use the helper
        // throw.
        if (context == null) {
            return;
        }
        m_Context = context;

        m_GameHelper = new GameHelper(m_Context, 1);
        m_GameHelper.enableDebugLog(true);

        // Registers the only listener that passes sign-in outcomes to queued actions; the login
        // subject it uses does not exist until the step after this.
        m_GameHelper.setup(m_GameHelperListener);

        loginSubject = new GoogleHelperLoginSubject();

        mGoogleGamePlayServicesUtil = new GoogleGamePlayServicesUtil(m_Context);


        InitIabHelper(context);
        initPriceMap();
    }

    /**
     * Number of pages delivered to m_LoadMoreScoresResult since the last fresh top-score load; it
     * is reset to 0 before loadTopScores, and paging stops once it reaches 4.
     */
    private static int iterCount;
    /**
     * Cached scores shared by both callbacks. Null means no successful top load yet. Once it is
     * set, nothing here clears it, so every later loadLeaderboard call pages on from it instead of
     * reloading the top scores.
     */
    private static LeaderboardScoreBuffer m_LBScoreBuffer;

    private static void initPriceMap() {

    }

    /**
     * Submits to the high-levels leaderboard at once when connected; otherwise it queues the same
     * submit to run after a user-initiated sign-in succeeds. No result callback is attached, so
     * the logged success only means the request was made.
     */
    public static void submitScore(final int score) {
        if (m_GameHelper.getApiClient().isConnected()) {
            Games.Leaderboards.submitScore(m_GameHelper.getApiClient(), Constant.Configs.leaderboard_high_levels, score);
            print_i("提交成绩成功");
        } else {
            try {
                Log.i("GooglePlay", "try login---------------------->");
                loginSubject.AddListener(new IGoogleHelperLoginListener() {
                    @Override
                    public void onSignInSucceeded() {
                        Games.Leaderboards.submitScore(m_GameHelper.getApiClient(), Constant.Configs.leaderboard_high_levels, score);
                        print_i("登录回调提交成绩成功");
                    }

                    @Override
                    public void onSignInFailed() {
                        print_i("登录回调提交成绩失败");
                    }
                });
                // Sign-in starts only after the listener is queued, so an outcome cannot be
                // reported before the listener is there to receive it. Any exception here is
                // swallowed, and nothing is submitted.
                m_GameHelper.beginUserInitiatedSignIn();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Passes the hosting activity's activity results to the helper; it must be called from that
     * activity's onActivityResult, and it throws if Init has not run.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        m_GameHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the Play Games leaderboard screen, signing the user in first when not connected; the
     * failure path only logs.
     */
    public static void showLeaderboard() {
        if (m_GameHelper.getApiClient().isConnected()) {
            Intent intent = Games.Leaderboards.getLeaderboardIntent(m_GameHelper.getApiClient(), Constant.Configs.leaderboard_high_levels);
            m_Context.startActivityForResult(intent, 100);
            Log.i("GooglePlay", "startActivityForResult---------------------->");
        } else {
            try {
                Log.i("GooglePlay", "try login---------------------->");
                loginSubject.AddListener(new IGoogleHelperLoginListener() {
                    @Override
                    public void onSignInSucceeded() {
                        Intent intent = Games.Leaderboards.getLeaderboardIntent(m_GameHelper.getApiClient(), Constant.Configs.leaderboard_high_levels);
                        m_Context.startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onSignInFailed() {
                        Log.i("GooglePlay", "showleaderboard login failed.");
                    }
                });
                m_GameHelper.beginUserInitiatedSignIn();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only the key "high_level" is handled: any other value returns without sending anything to
     * Unity, and a null key throws. The first call loads the top 25 all-time public scores with a
     * forced reload; later calls ask for 25 more from the cached buffer.
     */
    public static void loadLeaderboard(String levels) {
        if (levels.equals("high_level") == false) {
            return;
        }
        if (m_GameHelper.getApiClient().isConnected()) {
            //first check if already loaded data, if so, load more
            if (m_LBScoreBuffer == null) {
                iterCount = 0;
                // If the result takes longer than 20 seconds, the callback receives a failed
                // status, which takes the toast and loginGooglePlayFailed path.
                Games.Leaderboards.loadTopScores(m_GameHelper.getApiClient(),
                        Constant.Configs.leaderboard_high_levels,
                        LeaderboardVariant.TIME_SPAN_ALL_TIME,
                        LeaderboardVariant.COLLECTION_PUBLIC,
                        25, true).setResultCallback(m_LoadTopScoresResult, 20, TimeUnit.SECONDS);

                Log.i("GooglePlay", "startActivityForResult---------------------->");
            } else {
                // Paging from the cache goes to m_LoadMoreScoresResult, which may itself request
                // further pages.
                Games.Leaderboards.loadMoreScores(m_GameHelper.getApiClient(), m_LBScoreBuffer, 25, 0).setResultCallback(m_LoadMoreScoresResult);
            }
        } else {
            try {
                Log.i("GooglePlay", "try login---------------------->");
                loginSubject.AddListener(new IGoogleHelperLoginListener() {
                    @Override
                    public void onSignInSucceeded() {
                        // Repeats the connected branch once sign-in succeeds.
                        if (m_LBScoreBuffer == null) {
                            iterCount = 0;
                            Games.Leaderboards.loadTopScores(m_GameHelper.getApiClient(),
                                    Constant.Configs.leaderboard_high_levels,
                                    LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                    LeaderboardVariant.COLLECTION_PUBLIC,
                                    25, true).setResultCallback(m_LoadTopScoresResult, 20, TimeUnit.SECONDS);

                            Log.i("GooglePlay", "startActivityForResult---------------------->");
                        } else {
                            Games.Leaderboards.loadMoreScores(m_GameHelper.getApiClient(), m_LBScoreBuffer, 25, 0).setResultCallback(m_LoadMoreScoresResult);
                        }
                        Log.i("GooglePlay", "登录loadleaderboard成功");
                    }

                    @Override
                    public void onSignInFailed() {
                        Log.i("GooglePlay", "登录loadleaderboard失败");
                    }
                });
                m_GameHelper.beginUserInitiatedSignIn();
            } catch (Exception e) {

            }
        }


    }

    /**
     * Loads the signed-in player's own all-time public score and sends it to Unity as one entry
     * tagged loadPlayerLeaderboard; a null score is logged, and Unity gets nothing. When not
     * connected, the same load runs after sign-in succeeds.
     */
    public static void loadPlayerLeaderboard(String levels) {
        if (levels.equals("high_level") == false) {
            return;
        }

        if (m_GameHelper.getApiClient().isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(m_GameHelper.getApiClient(), Constant.Configs.leaderboard_high_levels
                    , LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                    .setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                        @Override
                        public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                            LeaderboardScore leaderboardScore = loadPlayerScoreResult.getScore();
                            if (leaderboardScore == null) {
                                Log.e("leaderboard", "loadCurrentPlayerScore leader board score is null");
                                return;
                            }
                            try {
                                JSONObject entry = new JSONObject();
                                entry.put("rank", leaderboardScore.getRank());
                                entry.put("score", leaderboardScore.getDisplayScore());
                                // The icon Uri is stored as an object and written in its string
                                // form when the JSON is serialized; a null Uri leaves the key out.
                                entry.put("imageUrl", leaderboardScore.getScoreHolderIconImageUri());
                                entry.put("userName", leaderboardScore.getScoreHolderDisplayName());
                                entry.put("playerId", leaderboardScore.getScoreHolder().getPlayerId());
                                Log.i("leaderboardd", leaderboardScore.getDisplayRank() + "---" + leaderboardScore.getScoreHolderDisplayName() + "---" + leaderboardScore.getDisplayScore() + "---" + leaderboardScore.getScoreHolder().getPlayerId() + "---" + leaderboardScore.getScoreHolderIconImageUri());
                                JSONObject obj = new JSONObject();
                                obj.put("ID", Constant.SDKID.loadPlayerLeaderboard);//player leaderboard status
                                obj.put("stringValue", "high_level");
                                // The entry is sent as a JSON string inside the outer object, not
                                // as a nested object, so Unity must parse stringValue2 again to
                                // read rank, score and the other fields.
                                obj.put("stringValue2", entry.toString());

                                CallMethod.CallUnity(obj.toString());
                            } catch (JSONException e) {
                            }

                        }
                    });
            Log.i("GooglePlay", "startActivityForResult---------------------->");
        } else {
            try {
                Log.i("GooglePlay", "try login---------------------->");
                loginSubject.AddListener(new IGoogleHelperLoginListener() {
                    @Override
                    public void onSignInSucceeded() {
                        iterCount = 0;
                        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(m_GameHelper.getApiClient(), Constant.Configs.leaderboard_high_levels
                                , LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                                .setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                                    @Override
                                    public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                                        LeaderboardScore leaderboardScore = loadPlayerScoreResult.getScore();
                                        if (leaderboardScore == null) {
                                            Log.e("leaderboard", "loadCurrentPlayerScore leader board score is null");
                                            return;
                                        }
                                        try {
                                            JSONObject entry = new JSONObject();
                                            entry.put("rank", leaderboardScore.getRank());
                                            entry.put("score", leaderboardScore.getDisplayScore());
                                            entry.put("imageUrl", leaderboardScore.getScoreHolderIconImageUri());
                                            entry.put("userName", leaderboardScore.getScoreHolderDisplayName());
                                            entry.put("playerId", leaderboardScore.getScoreHolder().getPlayerId());
                                            Log.i("leaderboardd", leaderboardScore.getDisplayRank() + "---" + leaderboardScore.getScoreHolderDisplayName() + "---" + leaderboardScore.getDisplayScore() + "---" + leaderboardScore.getScoreHolder().getPlayerId() + "---" + leaderboardScore.getScoreHolderIconImageUri());
                                            JSONObject obj = new JSONObject();
                                            obj.put("ID", Constant.SDKID.loadPlayerLeaderboard);//player leaderboard status
                                            obj.put("stringValue", "high_level");
                                            obj.put("stringValue2", entry.toString());

                                            CallMethod.CallUnity(obj.toString());
                                        } catch (JSONException e) {
                                        }

                                    }
                                });
                        Log.i("GooglePlay", "登录load current player leaderboard成功" + "---------------------->");
                    }

                    @Override
                    public void onSignInFailed() {
                        Log.i("GooglePlay", "loadPlayerleaderboard failed");
                    }
                });
                m_GameHelper.beginUserInitiatedSignIn();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Created when the class loads, before Init, which is why loginSubject is checked for null.
     * Each outcome is passed to the queued listeners, and then RemoveAllListeners is called, so
     * those listeners are not kept for a later sign-in.
     */
    private static GameHelperListener m_GameHelperListener = new GameHelperListener() {
        public void onSignInSucceeded() {
            if (loginSubject != null) {
                loginSubject.NotifyOnSignInSucceeded();
                loginSubject.RemoveAllListeners();
            }
        }

        public void onSignInFailed() {
            if (loginSubject != null) {
                loginSubject.NotifyOnSignInFailed();
                loginSubject.RemoveAllListeners();
            }
        }
    };


    private static GoogleGamePlayServicesUtil mGoogleGamePlayServicesUtil;

    private static void InitIabHelper(Activity context) {

    }

    public static void print_i(String msg) {
        Log.i(TAG, msg);
    }


    /**
     * Handles each page of extra scores. On success it replaces the cache, sends up to 100 entries
     * of the whole buffer to Unity tagged loadGooleLeaderboard, counts the page, and asks for
     * another while it has fewer than 4 pages and fewer than 100 scores. Example: after 25 top
     * scores, pages bring 50, 75 and 100 scores, and the third page stops it. With only 30 scores
     * on the board, four pages of 30 are each sent before it stops. A failed status sends nothing.
     */
    private static ResultCallback<Leaderboards.LoadScoresResult> m_LoadMoreScoresResult = new ResultCallback<Leaderboards.LoadScoresResult>() {
        @Override
        public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
            if (loadScoresResult.getStatus().isSuccess()) {
                // The returned buffer replaces the cached one, which is released, so the next
                // loadMoreScores call pages on from everything loaded so far.
                if (m_LBScoreBuffer != null) m_LBScoreBuffer.release();
                m_LBScoreBuffer = loadScoresResult.getScores();
                JSONArray arr = new JSONArray();
                //iterate over score buffer and build json array,
                //then call upper layer to update leaderboard.
                try {
                    // Each message carries the whole list loaded so far, so it repeats earlier
                    // entries along with the new ones.
                    for (int i = 0; i < m_LBScoreBuffer.getCount() && i < 100; i++) {
                        long rank = m_LBScoreBuffer.get(i).getRank();
                        String name = m_LBScoreBuffer.get(i).getScoreHolderDisplayName();
                        String levels = m_LBScoreBuffer.get(i).getDisplayScore();
                        Uri imageUrl = m_LBScoreBuffer.get(i).getScoreHolderIconImageUri();
                        String playerId = m_LBScoreBuffer.get(i).getScoreHolder().getPlayerId();
                        Log.i("leaderboardd", rank + "---" + name + "---" + levels + "---" + playerId + "---" + imageUrl);
                        JSONObject entry = new JSONObject();
                        entry.put("rank", rank);
                        entry.put("score", levels);
                        // The icon URI is logged but not sent: put with null leaves the key out, so
                        // Unity never receives images for the list.
                        entry.put("imageUrl", null);
                        entry.put("userName", name);
                        entry.put("playerId", playerId);

                        arr.put(entry);
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("ID", Constant.SDKID.loadGooleLeaderboard);//has got leaderboard status
                    obj.put("stringValue", "high_level");
                    obj.put("stringValue2", arr.toString());

                    CallMethod.CallUnity(obj.toString());
                    // A JSONException skips both the count and the next page request, which ends
                    // paging.
                    iterCount++;

                    Log.i("leaderboard", "iterCount:" + iterCount + ", bufferCount:" + m_LBScoreBuffer.getCount());


                    // keep paging until four pages or 100 entries are loaded
                    if (iterCount < 4 && m_LBScoreBuffer.getCount() < 100) {
                        Games.Leaderboards.loadMoreScores(m_GameHelper.getApiClient(), m_LBScoreBuffer, 25, 0).setResultCallback(m_LoadMoreScoresResult);
                    }
                } catch (JSONException e) {
                }

            }
        }
    };

    /**
     * Handles the first top-scores load. On success it only caches the buffer and at once requests
     * one more page, so Unity first hears from m_LoadMoreScoresResult, with up to 50 scores. On
     * failure or timeout it shows a toast and sends loginGooglePlayFailed with no data.
     */
    private static ResultCallback<Leaderboards.LoadScoresResult> m_LoadTopScoresResult = new ResultCallback<Leaderboards.LoadScoresResult>() {
        @Override
        public void onResult(@NonNull final Leaderboards.LoadScoresResult loadScoresResult) {

            if (loadScoresResult.getStatus().isSuccess()) {
                LeaderboardScoreBuffer buf = loadScoresResult.getScores();
                m_LBScoreBuffer = loadScoresResult.getScores();

                Log.i("leaderboard", "loadTopSuccess, count:" + loadScoresResult.getScores().getCount());
                Games.Leaderboards.loadMoreScores(m_GameHelper.getApiClient(), buf, 25, 0).setResultCallback(m_LoadMoreScoresResult);

            } else {
                Toast.makeText(m_Context, "Connection timeout,Please try again!", Toast.LENGTH_SHORT).show();
                Log.e("leaderboard", "loadTopNotSuccess");
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("ID", Constant.SDKID.loginGooglePlayFailed);//leaderboard failed
                    CallMethod.CallUnity(obj.toString());
                } catch (JSONException e) {
                }

            }
        }
    };
}
