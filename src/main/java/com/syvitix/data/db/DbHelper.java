package com.syvitix.data.db;

import android.content.Context;

import com.syvitix.data.db.tables.DaoMaster;
import com.syvitix.data.db.tables.UserLastReadSloka;
import com.syvitix.data.db.tables.UserLastReadSlokaDao;
import com.syvitix.utils.AppConstants;

/**
 * Reads and writes the reading position that a user leaves on this device when logging out.
 */
public class DbHelper {

    /**
     * @return the row stored for userUID, or null when there is none
     */
    public static UserLastReadSloka getUserLastRead(Context context, String userUID) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, AppConstants.dbName);
        try {
            return getDao(helper).load(userUID);
        } finally {
            helper.close();
        }
    }

    /**
     * Inserts the row, or replaces the one already stored for the same user.
     */
    public static void saveUserLastRead(Context context, UserLastReadSloka userLastReadSloka) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, AppConstants.dbName);
        try {
            getDao(helper).insertOrReplace(userLastReadSloka);
        } finally {
            helper.close();
        }
    }

    private static UserLastReadSlokaDao getDao(DaoMaster.OpenHelper helper) {
        return new DaoMaster(helper.getWritableDb()).newSession().getUserLastReadSlokaDao();
    }
}
