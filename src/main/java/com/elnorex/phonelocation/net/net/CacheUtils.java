/*
 * Keeps the login state in SharePreferenceUtils: the user name and password as plain strings, and
 * the login response as Gson JSON under login_data. canUse checks a feature's enum name against
 * the feature list in that stored response.
 */
package com.elnorex.phonelocation.net.net;

import com.elnorex.phonelocation.net.net.common.dto.LoginDto;
import com.elnorex.phonelocation.net.net.common.vo.LoginVO;
import com.elnorex.phonelocation.net.net.constants.FeatureEnum;
import com.elnorex.phonelocation.util.SharePreferenceUtils;
import com.google.gson.Gson;

public class CacheUtils {
    private static final Gson gson = new Gson();

    public static LoginVO getLoginData() {
        // With nothing stored, the default {} parses to a LoginVO with no fields set.
        return gson.fromJson(SharePreferenceUtils.get("login_data", "{}"), LoginVO.class);
    }

    public static void setLoginData(LoginVO loginData) {
        SharePreferenceUtils.put("login_data", gson.toJson(loginData));
    }

    public static LoginDto getUserPassword() {
        return new LoginDto(SharePreferenceUtils.get("user_name", ""), SharePreferenceUtils.get("password", ""));
    }

    public static void setUserNamePassword(String userName, String password) {
        SharePreferenceUtils.put("user_name", userName);
        SharePreferenceUtils.put("password", password);
    }

    public static boolean canUse(FeatureEnum feature) {
        // getFeatures must be non-null in the stored login data for this check to work.
        return getLoginData().getFeatures().contains(feature.name());
    }
}
