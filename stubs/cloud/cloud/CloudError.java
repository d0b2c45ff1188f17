/* Part of the cloud stand-in (see CloudServer): a refused call, answered as {"code":code,"msg":...}. */
package cloud;

public class CloudError extends RuntimeException {

    /** The app refreshes its token on this code (SmartLifeApplication's refresh listener). */
    public static final int TOKEN_INVALID = 20202;
    public static final int ACCOUNT_NOT_FOUND = 20301;
    /** The app shows "wrong old password" for this code (UserModifyPasswordActivity). */
    public static final int WRONG_PASSWORD = 20302;
    /** The app offers to log in instead for this code (RegisterOrForgetActivity). */
    public static final int ACCOUNT_EXISTS = 20311;
    public static final int WRONG_AUTH_CODE = 20304;
    public static final int BAD_PARAMETER = 40000;
    public static final int HOUSE_NOT_FOUND = 40001;
    public static final int ROOM_NOT_FOUND = 40002;
    public static final int DEVICE_NOT_FOUND = 40003;
    public static final int SCENE_NOT_FOUND = 40004;
    /** The app shows "scene name exists" for this code (SceneManualEditViewModel, SceneAutoEditViewModel). */
    public static final int SCENE_NAME_EXISTS = 21117;
    public static final int NOT_OWNER = 40301;

    public final int code;

    public CloudError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
