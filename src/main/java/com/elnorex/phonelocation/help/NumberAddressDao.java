/*
 * Finds a phone number's region and operator by scanning a comma-separated raw resource for the
 * first line whose segment starts the number. If nothing matches, it returns a 未知 result.
 */
package com.elnorex.phonelocation.help;

import android.content.res.Resources;

import com.elnorex.phonelocation.MyApplication;
import com.elnorex.phonelocation.bean.NumberAddressBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NumberAddressDao {
    /** Lines of res/raw/number_address: segment,province,city,area code,operator. */
    public static NumberAddressBean getLocation(String number, String packageName) {
        Resources resources = MyApplication.getContext().getResources();
        // The resource is looked up by name at runtime under the given package, so packageName
        // must be the package that holds it.
        int id = resources.getIdentifier("number_address", "raw", packageName);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(id), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                // The first matching line wins, so file order decides between overlapping
                // segments. With both 138 and 1380 listed, 13800001111 matches whichever comes
                // first.
                if (number.startsWith(fields[0])) {
                    return new NumberAddressBean(fields[1], fields[2], fields[3], fields[4]);
                }
            }
        } catch (IOException e) {
            // A read error falls through to the unknown result below.
            e.printStackTrace();
        }
        return new NumberAddressBean("未知", "未知", "", "");
    }
}
