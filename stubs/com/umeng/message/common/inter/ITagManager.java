// Stand-in for Umeng push's tag result type (the served AAR fails the JVM's verifier).
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status;
        public String errors;
        public String jsonString;

        public Result(String status, String errors) {
            this.status = status;
            this.errors = errors;
            this.jsonString = "{\"status\":\"" + status + "\",\"errors\":\"" + errors + "\"}";
        }

        @Override
        public String toString() {
            return jsonString;
        }
    }
}
