package com.gardenor.core.ads.smart.models;

/** Smart placement: page id, format id and targeting. */
public class EasySmartArgs {
    public final int pageId;
    public final int formatId;
    public final String target;

    private EasySmartArgs(Builder b) {
        pageId = b.pageId;
        formatId = b.formatId;
        target = b.target;
    }

    public static class Builder {
        private final int pageId;
        private final int formatId;
        private String target;

        private Builder(int pageId, int formatId) {
            this.pageId = pageId;
            this.formatId = formatId;
        }

        public static Builder with(int pageId, int formatId) {
            return new Builder(pageId, formatId);
        }

        public Builder target(String target) {
            this.target = target;
            return this;
        }

        public EasySmartArgs build() {
            return new EasySmartArgs(this);
        }
    }
}
