/*
 * Supplies GM command hints while a command is being typed. It holds a fixed list of five commands
 * and filters them by the first word typed.
 */
package com.elderex.p6cloudgame.model;

import java.util.LinkedList;

public class GmCmdModel {
    private LinkedList<CMDInfo> cmdList = null;

    /**
     * Builds a new model with its own list on every call; nothing is cached between calls.
     */
    public static GmCmdModel getInstance() {
        GmCmdModel result = new GmCmdModel();
        result.initCmdList();
        return result;
    }

    private void initCmdList() {
        // Guards against building the list twice for the same model.
        if (cmdList != null) {
            return;
        }

        cmdList = new LinkedList<>();
        cmdList.add(new CMDInfo("forceLineup", "1(强制)/0(非强制)", "是否强制排队"));
        cmdList.add(new CMDInfo("costCoin", "999 （openId） 正消耗，负增加,可选openId，默认为当前登录的", "消耗/增加代币"));
        cmdList.add(new CMDInfo("costFreeTime", "999 （openId） 正消耗，负增加,可选openId，默认为当前登录的", "消耗/增加免费时长"));
        cmdList.add(new CMDInfo("costVipTime", "999 （openId） 正消耗，负增加,可选openId，默认为当前登录的", "消耗/增加VIP时长"));
        cmdList.add(new CMDInfo("charge", "1 （openId） 正消耗，负增加,可选openId，默认为当前登录的", "充值"));
    }

    public LinkedList<CMDInfo> getRecommendList(String currCmd) {
        String tempCmd = currCmd.trim();
        // The untrimmed text is tested here, so blank input such as "   " falls through to the
        // filter instead. It trims to "", matches every command through the empty prefix, and
        // comes back as a new list. An exactly empty string returns the stored list itself, so
        // changes a caller makes to it stay in the model.
        if (currCmd.equals("")) {
            return cmdList;
        }
        // 取第一部分
        String[] strArray = tempCmd.split(" ");
        // Only the first word counts. For example, "costCoin 10" gives "costcoin" and matches one
        // command, while "cost" matches costCoin, costFreeTime and costVipTime.
        String firstCmd = (strArray.length > 1 ? strArray[0] : tempCmd).toLowerCase();

        // 按指令前缀筛选
        LinkedList<CMDInfo> result = new LinkedList<>();
        for (CMDInfo info : cmdList) {
            // Both sides are lowercased, so the prefix match ignores case.
            if (info.cmd.toLowerCase().startsWith(firstCmd)) {
                result.add(info);
            }
        }
        return result;
    }

    public static class CMDInfo {
        public String cmd;
        public String paramsMessage;
        public String functionMessage;

        public CMDInfo(String cmd, String paramsMessage, String functionMessage) {
            this.cmd = cmd;
            this.paramsMessage = paramsMessage;
            this.functionMessage = functionMessage;
        }
    }
}
