/*
 * Holds string keys as public static constants with one shared instance. The values follow no
 * single style, so a lookup must use the exact value, not a form derived from the constant name.
 */
package app.config3;

import org.jetbrains.annotations.NotNull;

public final class ShareKeys {

    /**
     * These four values are camelCase, while most later ones are snake_case.
     */
    public static final String shareApp = "shareApp";
    public static final String shareFilm = "shareFilm";
    public static final String shareCategory = "shareCategory";
    public static final String shareActor = "shareActor";
    public static final String shareExpressDetails = "share_express_details";
    public static final String shareMovieGuess = "share_movie_guess";
    public static final String shareMovieShort = "share_movie_short";
    public static final String shareTvChannel = "share_tv_channel";
    public static final String shareTvVideo = "share_tv_video";
    public static final String shareTvSchedule = "share_tv_schedule";

    public static final String shortCricketDetail = "short_cricket_detail";
    public static final String agreementLogoff = "agreement-logoff";  //注销
    /**
     * The agreement values use hyphens rather than underscores.
     */
    public static final String agreementUser = "agreement-user";
    public static final String agreementSecrecy = "agreement-secrecy";
    public static final String shortMovieUnlock = "short_movie_unlock";
    public static final String shareFilmUnlock = "share_film_unlock";

    public static final String feedbackTipsJson = "feedback_tips_json";

    public static final String exoplayerBufferConfig = "exoplayer_buffer_config";
    public static final String fbLogin = "fb_login";
    public static final String rewardsCenter = "rewards_center";

    public static final String configsLiveAnimation = "configs_live_animation";
    /**
     * The value is just the two letters, kept as written.
     */
    public static final String qa = "qa";


    public static final String introduceTvDownPath = "introduce_tv_down_path";

    /**
     * The value drops the Key suffix that the constant name has, so it reads shareFissionUrl.
     */
    public static final String shareFissionUrlKey = "shareFissionUrl";
    public static final String shareFissionOn = "shareFissionOn";


    /**
     * camelCase, like the shareFission values above it.
     */
    public static final String woolUserGroup = "woolUserGroup";

    @NotNull
    public static final ShareKeys INSTANCE = new ShareKeys();
}
