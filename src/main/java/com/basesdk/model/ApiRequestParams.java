package com.basesdk.model;

public class ApiRequestParams {
    public final String theaterCode;
    public final String network;

    private ApiRequestParams(Builder b) {
        theaterCode = b.theaterCode;
        network = b.network;
    }

    public static class Builder {
        private String theaterCode;
        private String network;

        public Builder theaterCode(String code) {
            theaterCode = code;
            return this;
        }

        public Builder network(String name) {
            network = name;
            return this;
        }

        public ApiRequestParams build() {
            return new ApiRequestParams(this);
        }
    }
}
