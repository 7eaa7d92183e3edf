/*
 * Holds a subject's Module rows. saveVipModules stores each module's id, and the setter lets a
 * caller map a module id onto a paper type before saving.
 */
package com.evdanix.qbankbase.bean;

import java.util.List;

/** A question-bank subject and its modules (VIP modules among them). */
public class Subject {

    public List<Module> modules;

    public static class Module {
        private int moduleId;
        private boolean isVipModule;

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public boolean isVipModule() {
            return isVipModule;
        }
    }
}
