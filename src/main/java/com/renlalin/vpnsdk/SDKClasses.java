package com.renlalin.vpnsdk;

import java.util.Map;

/**
 * The small types VPNSDK runs its commands with.
 */
class SDKClasses {
    /**
     * Runs one command. Returning null means the processor reports its result itself, later.
     */
    interface CommandProcessor {
        CommandResult onRun(int notify, Object[] parameters);
    }

    static class CommandResult {
        private final int result;
        private final Object data;

        CommandResult(int result) {
            this(result, null);
        }

        CommandResult(int result, Object data) {
            this.result = result;
            this.data = data;
        }

        int getResult() {
            return result;
        }

        Object getData() {
            return data;
        }
    }

    /**
     * A command as CmdProc(String) receives it: {"cmd": 1, "data": {"username": ..., ...}}.
     */
    static class SDKCommand {
        int cmd;
        Map<String, Object> data;
    }
}
