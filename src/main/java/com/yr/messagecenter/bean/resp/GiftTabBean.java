/*
 * Groups a named list of AvchatGiftData entries into one tab of GiftListResp, with two int fields,
 * is_pack and red, stored as given.
 */
package com.yr.messagecenter.bean.resp;

import com.yr.messagecenter.bean.AvchatGiftData;

import java.util.List;

public class GiftTabBean {

        /**
         * data is returned and replaced as the same list reference, so editing the returned list
         * changes this tab.
         */
        private List<AvchatGiftData> data;
        private int is_pack;
        private String name;
        private int red;


        public List<AvchatGiftData> getData() {
            return data;
        }

        public int getIs_pack() {
            return is_pack;
        }

        public String getName() {
            return name;
        }


        public int getRed() {
            return red;
        }

        public void setData(List<AvchatGiftData> data) {
            this.data = data;
        }

        public void setIs_pack(int is_pack) {
            this.is_pack = is_pack;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRed(int red) {
            this.red = red;
        }

}
