/*
 * Holds the server update as an immutable value that Java serialization can write to and read from
 * a private file. The field names and types make up that stored form.
 */
package com.bslyun.app.modes;

import java.io.Serializable;

/**
 * 服务器更新数据: the server's update, stored under the key "bottom_json".
 */
public class UpdateMode implements Serializable {

    private final Datas datas;

    public UpdateMode(Datas datas) {
        this.datas = datas;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas implements Serializable {

        private final int v_no;//版本号
        /**
         * The tests show that 0 turns the bottom menu off once the update applies.
         */
        private final int is_bottom_menu;//1 开启底部栏
        /**
         * Once the update applies, this replaces the main URL from config.xml.
         */
        private final String mainurl;//主页地址

        public Datas(int v_no, int is_bottom_menu, String mainurl) {
            this.v_no = v_no;
            this.is_bottom_menu = is_bottom_menu;
            this.mainurl = mainurl;
        }

        public int getV_no() {
            return v_no;
        }

        public int getIs_bottom_menu() {
            return is_bottom_menu;
        }

        public String getMainurl() {
            return mainurl;
        }
    }
}
