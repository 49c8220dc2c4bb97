/*
 * What the class evaluation screen is opened with: class, section or whole class, state, verification need and dialog text.
 */
package com.normetix.business.trainclass.model;

import java.io.Serializable;

/**
 * Public fields that the screen reads directly; Serializable, so an instance can be put into an
 * Intent or Bundle whole.
 */
public class EvaluateViewParams implements Serializable {
    public int classId;
    public int deviceCommitCounter;
    public String dialogContent;
    public boolean hadEvaluated;
    public boolean section;
    public boolean shouldGetVerifyCode;

    /**
     * Builder: each setter stores one value and returns this Maker for chaining; a value never set
     * stays at the Java default (0, false or null).
     */
    public static class Maker {
        private int classId;
        private int deviceCommitCounter;
        private String dialogContent;
        private boolean hadEvaluated;
        private boolean section;
        private boolean shouldGetVerifyCode;

        public Maker setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public Maker setDeviceCommitCounter(int deviceCommitCounter) {
            this.deviceCommitCounter = deviceCommitCounter;
            return this;
        }

        public Maker setDialogContent(String dialogContent) {
            this.dialogContent = dialogContent;
            return this;
        }

        public Maker setHadEvaluated(boolean hadEvaluated) {
            this.hadEvaluated = hadEvaluated;
            return this;
        }

        public Maker setSection(boolean section) {
            this.section = section;
            return this;
        }

        public Maker setShouldGetVerifyCode(boolean shouldGetVerifyCode) {
            this.shouldGetVerifyCode = shouldGetVerifyCode;
            return this;
        }

        /**
         * Copies the current values into a new instance, so one Maker can make several instances,
         * and later setter calls do not change instances already made.
         */
        public EvaluateViewParams make() {
            EvaluateViewParams result = new EvaluateViewParams();
            result.classId = classId;
            result.deviceCommitCounter = deviceCommitCounter;
            result.dialogContent = dialogContent;
            result.hadEvaluated = hadEvaluated;
            result.section = section;
            result.shouldGetVerifyCode = shouldGetVerifyCode;
            return result;
        }
    }
}
