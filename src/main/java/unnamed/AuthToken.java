package unnamed;

/**
 * A WeChat sign-in result: the user fields of the platform's answer, in the order WeChatAuthHelper reads them.
 */
public class AuthToken {
    public String firstInfo;
    public String secondInfo;
    public String thirdInfo;
    public String fourthInfo;
    public String fifthInfo;
    public String sixthInfo;
    public String seventhInfo;
    public String eighthInfo;
    public String ninthInfo;
    public String tenthInfo;
    public String eleventhInfo;
    public String userId;
    public String token;
    public String nickname;
    public String avatarUrl;
    public String gender;
    public String birthday;
    public String phone;
}
