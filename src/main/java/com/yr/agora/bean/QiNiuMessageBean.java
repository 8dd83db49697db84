/*
 * Nested read-only reply: data has one DataEntity per checked text, and each holds the filtered
 * text and a list of ResultsEntity verdicts given as suggestion strings. A caller has to walk data
 * and then results, and nothing here initialises either list.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * Reply of the text moderation service: per text, the filtered content and each check's verdict.
 */
public class QiNiuMessageBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String filteredContent;
        private List<ResultsEntity> results;

        public String getFilteredContent() {
            return filteredContent;
        }

        public List<ResultsEntity> getResults() {
            return results;
        }

        public static class ResultsEntity {
            private String suggestion;

            public String getSuggestion() {
                return suggestion;
            }
        }
    }
}
