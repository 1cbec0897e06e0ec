// Stand-in for the Nox platform SDK, a sign-in and billing service not rebuilt here (see README).
package com.bignox.sdk.export.entity;

/** a game role as the platform keeps it. */
public class KSUserRoleEntity {

    private String balance;
    private String gender;
    private String partyName;
    private long roleCreateTime;
    private String roleGrade;
    private String roleName;
    private String roleId;
    private String serverId;
    private String serverName;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleGrade(String roleGrade) {
        this.roleGrade = roleGrade;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
