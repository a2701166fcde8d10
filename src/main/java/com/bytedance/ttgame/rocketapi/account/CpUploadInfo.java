/*
 * Holds a snapshot of one role as strings and string lists. The fields are written only through
 * the nested Builder and read back through the getters. The Builder creates one CpUploadInfo when
 * it is constructed. Each setter writes straight into that object and returns the Builder, so
 * calls can be chained, and build() hands out the same object. No field is required or checked, so
 * a field that is never set stays null.
 */
package com.bytedance.ttgame.rocketapi.account;

import java.util.List;

/**
 * The role data a game reports on entering, creating a role, levelling up or exiting; sent to
 * the channel as JSON. Made with Builder.
 */
public class CpUploadInfo {
    /**
     * Every field is a String or a List<String> and starts as null. Only the Builder below writes
     * them, because the class has getters but no setters.
     */
    private String type;
    private String zoneid;
    private String zonename;
    private String roleid;
    private String rolename;
    /**
     * Level, VIP, power and balance are strings, not numbers, so the caller chooses the format.
     * For example, a role at level 12 is passed as "12", and nothing here parses or checks the
     * text.
     */
    private String rolelevel;
    /**
     * serverId and serverName are separate from zoneid and zonename. Setting one pair does not
     * fill in the other.
     */
    private String serverId;
    private String serverName;
    private String vip;
    private String power;
    private String gender;
    private String profession;
    private String professionid;
    private String professionroleid;
    private String professionrolename;
    private String partyid;
    private String partyname;
    private String partyroleid;
    private String partyrolename;
    private String chapter;
    private String balance;
    private String friendlist;
    private String ranking;
    /**
     * Each list is stored as the reference the setter received, and nothing copies it. If the
     * caller changes the list later, the getters return the changed contents.
     */
    private List<String> balanceids;
    private List<String> balancenames;
    /**
     * Nothing here relates balanceids, balancenames and balancenums to one another or compares
     * their lengths. A list that is never set stays null rather than empty.
     */
    private List<String> balancenums;
    private List<String> roleids;
    private List<String> intimacys;
    private List<String> nexusids;
    private List<String> nexusnames;
    private List<String> listids;
    private List<String> listnames;
    private List<String> nums;
    private List<String> coins;
    private List<String> costs;

    /**
     * Getters return the stored value with no default, so an unset field reads as null.
     */
    public String getType() {
        return type;
    }

    public String getZoneid() {
        return zoneid;
    }

    public String getZonename() {
        return zonename;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public String getPower() {
        return power;
    }

    public String getGender() {
        return gender;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfessionid() {
        return professionid;
    }

    public String getProfessionroleid() {
        return professionroleid;
    }

    public String getProfessionrolename() {
        return professionrolename;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public String getPartyroleid() {
        return partyroleid;
    }

    public String getPartyrolename() {
        return partyrolename;
    }

    public String getChapter() {
        return chapter;
    }

    public String getBalance() {
        return balance;
    }

    public String getFriendlist() {
        return friendlist;
    }

    public String getRanking() {
        return ranking;
    }

    public List<String> getBalanceids() {
        return balanceids;
    }

    public List<String> getBalancenames() {
        return balancenames;
    }

    public List<String> getBalancenums() {
        return balancenums;
    }

    public List<String> getRoleids() {
        return roleids;
    }

    public List<String> getIntimacys() {
        return intimacys;
    }

    public List<String> getNexusids() {
        return nexusids;
    }

    public List<String> getNexusnames() {
        return nexusnames;
    }

    public List<String> getListids() {
        return listids;
    }

    public List<String> getListnames() {
        return listnames;
    }

    public List<String> getNums() {
        return nums;
    }

    public List<String> getCoins() {
        return coins;
    }

    /**
     * Like the other list getters, this returns null if setCosts was never called, so a caller
     * that loops over the result has to check for null first.
     */
    public List<String> getCosts() {
        return costs;
    }

    /**
     * Fluent builder: each setter fills one field of the object created with the Builder and
     * returns this Builder, for example new Builder().setType(t).setRoleid(id).build().
     */
    public static class Builder {
        /**
         * This is the single target object, created once per Builder. The setters can reach its
         * private fields directly because Builder is nested inside CpUploadInfo.
         */
        private final CpUploadInfo info = new CpUploadInfo();

        /**
         * Setters overwrite without checking, so calling one twice keeps the last value, and
         * passing null clears the field.
         */
        public Builder setType(String type) {
            info.type = type;
            return this;
        }

        public Builder setZoneid(String zoneid) {
            info.zoneid = zoneid;
            return this;
        }

        public Builder setZonename(String zonename) {
            info.zonename = zonename;
            return this;
        }

        public Builder setRoleid(String roleid) {
            info.roleid = roleid;
            return this;
        }

        public Builder setRolename(String rolename) {
            info.rolename = rolename;
            return this;
        }

        public Builder setRolelevel(String rolelevel) {
            info.rolelevel = rolelevel;
            return this;
        }

        public Builder setServerId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public Builder setServerName(String serverName) {
            info.serverName = serverName;
            return this;
        }

        public Builder setVip(String vip) {
            info.vip = vip;
            return this;
        }

        public Builder setPower(String power) {
            info.power = power;
            return this;
        }

        public Builder setGender(String gender) {
            info.gender = gender;
            return this;
        }

        public Builder setProfession(String profession) {
            info.profession = profession;
            return this;
        }

        public Builder setProfessionid(String professionid) {
            info.professionid = professionid;
            return this;
        }

        public Builder setProfessionroleid(String professionroleid) {
            info.professionroleid = professionroleid;
            return this;
        }

        public Builder setProfessionrolename(String professionrolename) {
            info.professionrolename = professionrolename;
            return this;
        }

        public Builder setPartyid(String partyid) {
            info.partyid = partyid;
            return this;
        }

        public Builder setPartyname(String partyname) {
            info.partyname = partyname;
            return this;
        }

        public Builder setPartyroleid(String partyroleid) {
            info.partyroleid = partyroleid;
            return this;
        }

        public Builder setPartyrolename(String partyrolename) {
            info.partyrolename = partyrolename;
            return this;
        }

        public Builder setChapter(String chapter) {
            info.chapter = chapter;
            return this;
        }

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        public Builder setFriendlist(String friendlist) {
            info.friendlist = friendlist;
            return this;
        }

        public Builder setRanking(String ranking) {
            info.ranking = ranking;
            return this;
        }

        /**
         * This setter keeps the given list itself, not a copy, and so do the other list setters.
         */
        public Builder setBalanceids(List<String> balanceids) {
            info.balanceids = balanceids;
            return this;
        }

        public Builder setBalancenames(List<String> balancenames) {
            info.balancenames = balancenames;
            return this;
        }

        public Builder setBalancenums(List<String> balancenums) {
            info.balancenums = balancenums;
            return this;
        }

        public Builder setRoleids(List<String> roleids) {
            info.roleids = roleids;
            return this;
        }

        public Builder setIntimacys(List<String> intimacys) {
            info.intimacys = intimacys;
            return this;
        }

        public Builder setNexusids(List<String> nexusids) {
            info.nexusids = nexusids;
            return this;
        }

        public Builder setNexusnames(List<String> nexusnames) {
            info.nexusnames = nexusnames;
            return this;
        }

        public Builder setListids(List<String> listids) {
            info.listids = listids;
            return this;
        }

        public Builder setListnames(List<String> listnames) {
            info.listnames = listnames;
            return this;
        }

        public Builder setNums(List<String> nums) {
            info.nums = nums;
            return this;
        }

        public Builder setCoins(List<String> coins) {
            info.coins = coins;
            return this;
        }

        public Builder setCosts(List<String> costs) {
            info.costs = costs;
            return this;
        }

        /**
         * Returns the shared object, not a copy. A setter called after build() changes the object
         * already handed out, and a second build() returns the same object, so separate reports
         * need separate Builders.
         */
        public CpUploadInfo build() {
            return info;
        }
    }
}
