/*
 * A namespace for the interaction row type. The row is read-only apart from read_status, which the
 * screen changes after the user reads it.
 */
package com.yr.messagecenter.bean.resp;

/**
 * Rows of GET /v1/inter/index; the answer's data is a list of InteractionMessageItem.
 */
public class GetInteractionMessageItemResp {

    public static class InteractionMessageItem {
        /**
         * Identifies the message itself, separate from post_id and from_uid.
         */
        private int id;
        /**
         * 30 like, 31 comment, 32 reply; 33 and 34 a comment or reply that was deleted.
         */
        private int msg_type;
        /**
         * 2 is unread; the screen sets 1 once the row is read.
         */
        private int read_status;
        private String from_nickname;
        private int from_uid;
        private int from_goddess_status;
        /**
         * Kept as the server's string; nothing here parses it into a date.
         */
        private String update_time;
        private String content;
        /**
         * 1 a dynamic, 2 a video.
         */
        private int post_type;
        /**
         * Read together with post_type, which picks the collection. For example, post_type 2 with
         * post_id 7 means video 7.
         */
        private int post_id;

        public int getId() {
            return id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public int getRead_status() {
            return read_status;
        }

        /**
         * The only setter, and it changes this object alone; nothing here sends the new status to
         * the server.
         */
        public void setRead_status(int read_status) {
            this.read_status = read_status;
        }

        public String getFrom_nickname() {
            return from_nickname;
        }

        public int getFrom_uid() {
            return from_uid;
        }

        public int getFrom_goddess_status() {
            return from_goddess_status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getContent() {
            return content;
        }

        public int getPost_type() {
            return post_type;
        }

        public int getPost_id() {
            return post_id;
        }
    }
}
