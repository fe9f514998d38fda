/*
 * Holds one process-wide mutable list of permission names and a fixed permission request code.
 */
package com.pelvenia.color.paint.cn.utility;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public static List<String> permissionList = new ArrayList<>();
    public static final int PERMISSIONS_REQUEST_CODE = 101;
}
