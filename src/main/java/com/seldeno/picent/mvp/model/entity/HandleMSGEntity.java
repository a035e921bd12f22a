/*
 * Builds a serializable message whose content is a JSON string. The constructor turns a Content,
 * which names an activity and its template parameters, into JSON with Gson, and keeps only the id
 * and that string.
 */
package com.seldeno.picent.mvp.model.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class HandleMSGEntity implements Serializable {
    private static final long serialVersionUID = -1057829800071106132L;

    private int id;
    private String content;


    public HandleMSGEntity(int id, Content content) {
        this.id = id;
        this.content = new Gson().toJson(content);
    }

    public static class Content {
        /**
         * activity : jumpToHome
         * params : {"template_id":"65490","template_title":"花红柳绿"}
         */

        private String activity;
        private Params params;

        public Content(String activity, Params params) {
            this.activity = activity;
            this.params = params;
        }

        public static class Params {
            /**
             * template_id : 65490
             * template_title : 花红柳绿
             */

            private String template_id;
            private String template_title;

            /**
             * The arguments go into template_id and template_title, and Gson writes those field
             * names as the JSON keys, as in the sample above.
             */
            public Params(String id, String title) {
                this.template_id = id;
                this.template_title = title;
            }
        }
    }
}
