/*
 * Runs the home screen's session chain: checkSubscriptions sends a once-a-day hello post for
 * logged users, checkSilentLogin logs in again with stored credentials once at least 13 days have
 * passed, manageCookie refreshes cookies from the cookie service, and checkSub asks InAppManager
 * to check subscriptions before refreshing the menu. Each step runs inside Retrofit callbacks and
 * hands off to the next, so most failures fall through to manageCookie or checkSub rather than
 * stopping the chain. Timing state lives in PersistentData and session state in SessionData.
 * MainHelper gets this presenter as its ActionCallback, whose four methods re-enter the chain at
 * completeLogin, checkSub, manageCookie or the logout reset.
 */
package it.rcs.corriere.views.home.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import it.rcs.corriere.data.SessionData;
import it.rcs.corriere.data.analititycs.AnalyticsConstant;
import it.rcs.corriere.data.dto.CookieModel;
import it.rcs.corriere.data.dto.ManageCookiesResponse;
import it.rcs.corriere.data.dto.runa.GetUserDataRequest;
import it.rcs.corriere.data.dto.runa.GetUserDataResponse;
import it.rcs.corriere.data.dto.runa.HelloPOSTRequest;
import it.rcs.corriere.data.dto.runa.HelloPOSTResponse;
import it.rcs.corriere.data.dto.runa.LoginRequest;
import it.rcs.corriere.data.dto.runa.LoginResponse;
import it.rcs.corriere.data.dto.runa.LogoutRequest;
import it.rcs.corriere.data.dto.runa.ResponseError;
import it.rcs.corriere.data.dto.runa.SocialLoginRequest;
import it.rcs.corriere.data.dto.runa.StatusResponse;
import it.rcs.corriere.data.service.ApiUtils;
import it.rcs.corriere.platform.helpers.MainHelper;
import it.rcs.corriere.platform.manager.InAppManager;
import it.rcs.corriere.utils.PersistentData;
import it.rcs.corriere.views.home.listener.IMainView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter implements IMainPresenter, MainHelper.ActionCallback {

    private static final String TAG = "MainPresenter";
    /**
     * Filled in the order name, value, max-age, path; for example name a, value b, max-age 3600
     * and path / give a="b";Version=1;Max-Age=3600;Path=/.
     */
    private static final String COOKIE_PATH = "%1s=\"%2s\";Version=1;Max-Age=%3s;Path=%4s";
    /**
     * Minimum whole days between two hello posts.
     */
    private static final int DAY_HELLO_POST = 1;
    /**
     * Whole days after loginDateInit before a silent login is attempted.
     */
    private static final int DAYS = 13;

    private final IMainView mView;
    private final MainHelper mMainHelper;
    private final CoroutineScope coroutineScope;

    public MainPresenter(Context context, IMainView view, CoroutineScope scope) {
        mView = view;
        // MainHelper gets both the view and this presenter, so the callbacks below can run on its
        // behalf.
        mMainHelper = new MainHelper(context, view, this);
        coroutineScope = scope;
    }

    @Override
    public void logout(Context context) {
        logoutRequest(context);
    }

    @Override
    public void checkSubscriptions(Context context, CoroutineScope coroutineScope) {
        // The coroutineScope argument is not passed on; later steps use the scope given to the
        // constructor.
        checkHelloPost(context);
    }

    /**
     * Decides whether to send today's hello post, then always ends in either doHelloPost or
     * checkSilentLogin.
     */
    private void checkHelloPost(Context context) {
        Calendar calendar = Calendar.getInstance();
        long savedDateHelloPost = 0;
        if (PersistentData.getParam(context, "dateHelloPost") != null) {
            savedDateHelloPost = Long.parseLong(PersistentData.getParam(context, "dateHelloPost"));
        }
        long diffInMillies = calendar.getTimeInMillis() - savedDateHelloPost;
        // TimeUnit.DAYS.convert truncates, so 23 hours since the last post gives 0 days and skips
        // the post, while 30 hours gives 1 and sends it.
        int diffInDays = (int) TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);

        // A zero saved date means no post was ever recorded, which forces a post regardless of the
        // day difference.
        if (savedDateHelloPost == 0 || diffInDays >= DAY_HELLO_POST) {
            // The date is stored before the request is sent, so a failed or unsent post still
            // counts as today's post.
            PersistentData.saveParam(context, "dateHelloPost", calendar.getTimeInMillis());
            if (SessionData.INSTANCE.isLogged(context)) {
                doHelloPost(context);
            } else {
                checkSilentLogin(context);
            }
        } else {
            checkSilentLogin(context);
        }
    }

    /**
     * Sends the hello post with the current session id; the error code in a failed reply decides
     * whether to refresh the session, log out or go on to checkSilentLogin.
     */
    private void doHelloPost(Context context) {
        HelloPOSTRequest request = new HelloPOSTRequest(SessionData.INSTANCE.getSessionId(context), "MOCR");
        ApiUtils.INSTANCE.getSslService().helloPost("YOUR_API_KEY", request).enqueue(new Callback<HelloPOSTResponse>() {
            @Override
            public void onResponse(Call<HelloPOSTResponse> call, Response<HelloPOSTResponse> response) {
                // A successful reply, or a failure with no error body to inspect, continues
                // straight to the silent-login check.
                if (response.isSuccessful() || response.errorBody() == null) {
                    checkSilentLogin(context);
                    return;
                }

                try {
                    // An OkHttp response body can be read only once, so the string is kept and
                    // parsed from here.
                    String errorResponse = response.errorBody().string();
                    String errorCode = "";
                    StatusResponse responseObject = StatusResponse.Companion.jsonToObject(errorResponse);
                    ResponseError error = responseObject.getError();

                    // Only the first entry of the error list is looked at; a missing or empty list
                    // leaves errorCode empty and routes to the default case.
                    if (error != null && error.getErrorList() != null && !error.getErrorList().isEmpty()) {
                        if (!(TextUtils.isEmpty(error.getErrorList().get(0).getErrorCode()))) {
                            errorCode = error.getErrorList().get(0).getErrorCode();
                        }
                    }

                    switch (errorCode) {
                        case "5.2":
                            // Goes straight to the subscription check and silent login without
                            // checkSilentLogin's 13-day test and without resetting loginDateInit.
                            updateUserSession(context);
                            break;

                        case "5.23.1":
                            // Sends the server logout request rather than continuing the startup
                            // chain.
                            logout(context);
                            break;

                        default:
                            checkSilentLogin(context);
                            break;
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Exception HelloPOSTRequest MainActivity");
                    e.printStackTrace();
                    // Any parse or read failure still keeps the chain moving.
                    checkSilentLogin(context);
                }
            }

            @Override
            public void onFailure(Call<HelloPOSTResponse> call, Throwable t) {
                Log.e(TAG, "onFailure HelloPOSTRequest MainActivity");
                checkSilentLogin(context);
            }
        });
    }

    /**
     * Logged users get a silent login only when loginDateInit is at least 13 days old; every other
     * case goes to manageCookie.
     */
    private void checkSilentLogin(Context context) {
        if (SessionData.INSTANCE.isLogged(context)) {
            Calendar calendar = Calendar.getInstance();
            long savedDateLogin = 0;

            if (PersistentData.getParam(context, "loginDateInit") != null) {
                savedDateLogin = Long.parseLong(PersistentData.getParam(context, "loginDateInit"));
            }

            // The first time a logged user arrives here the clock starts now, so the silent login
            // waits for a later run.
            if (savedDateLogin == 0) {
                PersistentData.saveParam(context, "loginDateInit", calendar.getTimeInMillis());
                manageCookie(context);
                return;
            }

            long diffInMillies = calendar.getTimeInMillis() - savedDateLogin;
            int diffInDays = (int) TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);

            // For example 12 days and 23 hours truncate to 12 and go to manageCookie, while
            // exactly 13 days resets the clock and logs in again.
            if (diffInDays >= DAYS) { // 13 days
                PersistentData.saveParam(context, "loginDateInit", calendar.getTimeInMillis());
                updateUserSession(context);
            } else {
                manageCookie(context);
            }
        } else {
            manageCookie(context);
        }
    }

    private void updateUserSession(Context context) {
        // InAppManager runs its subscription check first; the lambda returns Unit because it
        // fulfils a Kotlin function type, and silentLogin runs only when it is invoked.
        InAppManager.Companion.get().checkSubscriptions(context, coroutineScope, () -> {
            silentLogin(context);
            return Unit.INSTANCE;
        });
    }

    private void silentLogin(Context context) {
        String typeLogin = SessionData.INSTANCE.getUserLoginType(context);
        // Any non-empty type other than STANDARD, compared ignoring case, is treated as a social
        // login; empty types fall back to email and password.
        if (!TextUtils.isEmpty(typeLogin) &&
                !AnalyticsConstant.LoginType.STANDARD.name().equalsIgnoreCase(typeLogin)) {
            socialLogin(context, typeLogin);
        } else {
            standardLogin(context);
        }
    }

    private void standardLogin(Context context) {
        ApiUtils.INSTANCE.getSslService()
                .loginPost("YOUR_API_KEY",
                        new LoginRequest(SessionData.INSTANCE.getUserEmail(context),
                                SessionData.INSTANCE.getUserPass(context)))
                .enqueue(loginCallback(context, AnalyticsConstant.LoginType.STANDARD));
    }

    private void socialLogin(Context context, String typeLogin) {
        // valueOf needs the stored type to match an enum constant name exactly.
        AnalyticsConstant.LoginType socialType = AnalyticsConstant.LoginType.valueOf(typeLogin);

        String accessToken = SessionData.INSTANCE.getAccessToken(context);
        // Without a stored access token no login is attempted and the chain moves on to cookies.
        if (!TextUtils.isEmpty(accessToken)) {
            ApiUtils.INSTANCE.getSslService()
                    .socialLoginPost("YOUR_API_KEY",
                            SocialLoginRequest.Companion.builder(socialType, accessToken, context))
                    .enqueue(loginCallback(context, socialType));
        } else {
            Log.d(TAG, "No data user available");
            manageCookie(context);
        }
    }

    /**
     * Shared by standard and social login; socialType decides both the login type stored in
     * SessionData and the step after a successful login.
     */
    private Callback<LoginResponse> loginCallback(Context context, AnalyticsConstant.LoginType socialType) {
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A rejected login clears the local session before continuing to cookies.
                if (!response.isSuccessful()) {
                    SessionData.INSTANCE.logout(context);
                    manageCookie(context);
                    return;
                }

                LoginResponse responseObject = response.body();
                // A null body or a nonzero status returns here, so neither manageCookie nor
                // checkSub runs for this chain.
                if (responseObject == null || responseObject.getStatus() != 0) return;

                // Stored email, password and token are kept, and only the new session id and user
                // id from the response are written.
                SessionData.INSTANCE.login(context,
                        SessionData.INSTANCE.getUserEmail(context),
                        SessionData.INSTANCE.getUserPass(context),
                        SessionData.INSTANCE.getAccessToken(context),
                        socialType, responseObject.getSessionId(), String.valueOf(responseObject.getUser().getIdUser()));

                // GMAIL and HUAWEI logins go through MainHelper's subscription step; other types
                // fetch user data directly.
                if (socialType.name().equals(AnalyticsConstant.LoginType.GMAIL.name()) ||
                        socialType.name().equals(AnalyticsConstant.LoginType.HUAWEI.name())) {
                    mMainHelper.checkSubscriptions(socialType);
                } else {
                    completeLogin(context);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                manageCookie(context);
            }
        };
    }

    /**
     * Loads user data for the stored user and session, then always continues to manageCookie.
     */
    private void completeLogin(Context context) {
        String userId = SessionData.INSTANCE.getUserId(context);
        String sessionId = SessionData.INSTANCE.getSessionId(context);
        GetUserDataRequest request = new GetUserDataRequest("YOUR_API_KEY", "MOCR", sessionId);
        ApiUtils.INSTANCE.getSslService().getUserData(userId, request).enqueue(new Callback<GetUserDataResponse>() {
            @Override
            public void onResponse(Call<GetUserDataResponse> call, Response<GetUserDataResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getUser() != null) {
                    SessionData.INSTANCE.setUserData(context, response.body());
                    // A successful fetch clears rcsLogin and its max-age; manageCookiesCallback
                    // fills them again if the cookie service returns an rcsLogin cookie.
                    SessionData.INSTANCE.setRcsLogin(context, "");
                    SessionData.INSTANCE.setRcsLoginMaxage(context, 0);
                }
                manageCookie(context);
            }

            @Override
            public void onFailure(Call<GetUserDataResponse> call, Throwable t) {
                Log.e(TAG, "onFailure getUserData SplashActivity");
                manageCookie(context);
            }
        });
    }

    /**
     * Calls the cookie service only when a user and session exist and the stored cookies are
     * missing, empty or belong to an older session; otherwise it goes straight to checkSub.
     */
    private void manageCookie(Context context) {
        // call api manage cookie
        String userId = SessionData.INSTANCE.getUserId(context);
        String sessionId = SessionData.INSTANCE.getSessionId(context);
        Set<String> cookie = SessionData.INSTANCE.getCookies(context);
        String lastSessionId = SessionData.INSTANCE.getLastSessionId(context);

        // For example a non-empty cookie set with lastSessionId equal to the current session skips
        // the request.
        if (userId != null && sessionId != null && (
                cookie == null || cookie.isEmpty() || !Objects.equals(lastSessionId, sessionId)
        )) {
            // Recording the session before the call means a later run with the same session skips
            // the request once cookies are stored.
            SessionData.INSTANCE.setLastSessionId(context, sessionId);
            ApiUtils.INSTANCE.getCookieService().manageCookies(userId, sessionId)
                    .enqueue(manageCookiesCallback(context));
        } else {
            checkSub(context);
        }
    }

    /**
     * Turns each returned cookie into a COOKIE_PATH string and stores them as a set, then
     * continues to checkSub whether or not the call succeeded.
     */
    private Callback<ManageCookiesResponse> manageCookiesCallback(Context ctx) {
        return new Callback<ManageCookiesResponse>() {
            @Override
            public void onResponse(Call<ManageCookiesResponse> call, Response<ManageCookiesResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<String> cookieParsed = new ArrayList<>();
                    for (CookieModel cookie : response.body().getCookies()) {
                        // The rcsLogin cookie, matched ignoring case, is also stored on its own
                        // with its max-age; a null value becomes an empty string.
                        if (cookie.getName() != null && cookie.getName().equalsIgnoreCase("rcsLogin")) {
                            String rcsLogin = cookie.getValue() != null ? cookie.getValue() : "";

                            SessionData.INSTANCE.setRcsLogin(ctx, rcsLogin);
                            SessionData.INSTANCE.setRcsLoginMaxage(ctx, cookie.getMaxage());
                        }

                        String path = String.format(COOKIE_PATH,
                                cookie.getName(), cookie.getValue(),
                                String.valueOf(cookie.getMaxage()), cookie.getPath());
                        cookieParsed.add(path);
                    }

                    // The HashSet drops identical cookie strings, and it replaces the stored set
                    // only when the call succeeds with a body.
                    Set<String> set = new HashSet<>(cookieParsed);
                    SessionData.INSTANCE.setCookies(ctx, set);
                }

                checkSub(ctx);
            }

            @Override
            public void onFailure(Call<ManageCookiesResponse> call, Throwable t) {
                Log.e("ManageCookies", "Error manage cookie API");
                checkSub(ctx);
            }
        };
    }

    /**
     * Last step of the chain: the menu refresh runs inside InAppManager's completion lambda, after
     * its subscription check.
     */
    private void checkSub(Context context) {
        InAppManager.Companion.get().checkSubscriptions(context, coroutineScope, () -> {
            mView.refreshMenu();
            return Unit.INSTANCE;
        });
    }

    /**
     * Asks the server to end the session; local state changes only after a successful reply with
     * status 0, and a failed call only logs.
     */
    private void logoutRequest(Context context) {
        LogoutRequest request = new LogoutRequest("YOUR_API_KEY", "MOCR",
                SessionData.INSTANCE.getSessionId(context));
        String userId = SessionData.INSTANCE.getUserId(context);
        ApiUtils.INSTANCE.getSslService().logoutPost(userId, request).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    StatusResponse responseObject = response.body();
                    if (responseObject == null || responseObject.getStatus() != 0) return;

                    // A login type of null or anything other than exactly STANDARD is handed to
                    // MainHelper.logout.
                    if (!AnalyticsConstant.LoginType.STANDARD.name()
                            .equals(SessionData.INSTANCE.getUserLoginType(context))) {
                        mMainHelper.logout(context);
                    } else {
                        SessionData.INSTANCE.logout(context);
                        mView.refreshMenu();
                        // Clears the session and redraws the menu, then restarts the startup chain
                        // as a logged-out user.
                        checkSubscriptions(context, coroutineScope);
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                Log.d("MainContainer", "onFailure: ");
            }
        });
    }

    @Override
    public void onLogoutResult(Context context) {
        SessionData.INSTANCE.logout(context);
        mView.refreshMenu();
        checkSubscriptions(context, coroutineScope);
    }

    @Override
    public void onCompleteLogin(Context context) {
        // Lets MainHelper continue the login chain at the user-data step.
        completeLogin(context);
    }

    @Override
    public void onCheckSubscription(Context context) {
        checkSub(context);
    }

    @Override
    public void onManageCookie(Context context) {
        manageCookie(context);
    }
}
