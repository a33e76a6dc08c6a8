/*
 * Handles an incoming super-team notification packet when notify.n() holds. It turns the packet's
 * single push packet into an IM message and hands the messages and packets to the session layer.
 * For each notification-type message it applies member-level changes through c() and then
 * team-level changes through a(message). a(message) dispatches on the attachment type to the
 * per-type handlers b and d through i, and returns true only for dismiss or for a kick that names
 * c_2.k(). That flag makes the handler finish by calling superteam.d.a.a with the team found for
 * the message's session id. Every superteam.b_2 update below carries the tag from a(), which
 * subclasses can override.
 */
package com.netease.nimlib.superteam.notify;

import android.text.TextUtils;

import com.netease.nimlib.c.b.i_2;
import com.netease.nimlib.c.d.a_2;
import com.netease.nimlib.c.f_2;
import com.netease.nimlib.j.b_2;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.MuteMemberAttachment;
import com.netease.nimlib.superteam.c_2;
import com.netease.nimlib.superteam.d_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 超大群群聊相关通知处理
 */
public class SuperTeamTalkNotifyHandler extends i_2 {

    @Override
    public void a(a_2 notify) {
        if (!notify.n()) {
            return;
        }

        // The cast expects every packet that passes n() to be a superteam.c.o. Its one push packet
        // goes into a list so the rest of the method can treat packets as a batch.
        com.netease.nimlib.superteam.c.o packet = (com.netease.nimlib.superteam.c.o) notify;
        List<com.netease.nimlib.push.packet.b.c> pushPackets = new ArrayList<>();
        pushPackets.add(packet.a());

        ArrayList<com.netease.nimlib.session.c> imMessages = new ArrayList<>();
        for (com.netease.nimlib.push.packet.b.c p : pushPackets) {
            // Packets that session.g.b cannot convert are logged and skipped, so imMessages can be
            // shorter than pushPackets.
            com.netease.nimlib.session.c imMsg = com.netease.nimlib.session.g.b(p, false);
            if (imMsg == null) {
                b_2.C("SuperTeamTalkNotifyHandler toMessage null");
                continue;
            }

            imMessages.add(imMsg);
        }

        // With no convertible message, nothing below runs and no team or member state is touched.
        if (imMessages.isEmpty()) {
            return;
        }

        // result is built from the messages together with l.g of them. Its field b goes to k.a and
        // to the notification below, and its field a goes to l.f when result.b() is true.
        com.netease.nimlib.session.l.a result = com.netease.nimlib.session.l.b(imMessages, com.netease.nimlib.session.l.g(imMessages));
        com.netease.nimlib.session.k.a(result.b);

        com.netease.nimlib.session.l.b(pushPackets);

        // For each message, c() runs before a(), so member rows are updated before the team-level
        // handler sees the same notification. teamChanged is true if any message's a() returned
        // true.
        boolean teamChanged = false;
        for (com.netease.nimlib.session.c imMsg : imMessages) {
            if (imMsg.getMsgType() == MsgTypeEnum.notification) {
                com.netease.nimlib.session.l.h(imMsg);
                c(imMsg);
                if (a(imMsg)) {
                    teamChanged = true;
                }
            }
        }

        if (result.a()) {
            // The text is taken from the first packet whose field 6 is non-empty, and may be null.
            String notifyText = a(pushPackets);
            com.netease.nimlib.i.b.a(com.netease.nimlib.session.g.a((ArrayList) result.b, notifyText));
        }

        if (result.b()) {
            com.netease.nimlib.session.l.f(result.a);
        }

        if (teamChanged) {
            // pushPackets holds a single packet, so imMessages has at most one entry, and the
            // first message's session id identifies the team.
            com.netease.nimlib.superteam.d.a.a(com.netease.nimlib.superteam.a_2.a(imMessages.get(0).getSessionId()));
        }
    }

    /**
     * Scans packets in order and stops at the first non-empty p.c(6). If every value is empty, it
     * returns the last packet's value. For an empty list it returns null.
     */
    protected String a(List<com.netease.nimlib.push.packet.b.c> pushPackets) {
        String notifyText = null;
        for (com.netease.nimlib.push.packet.b.c p : pushPackets) {
            notifyText = p.c(6);
            if (!TextUtils.isEmpty(notifyText)) {
                break;
            }
        }

        return notifyText;
    }

    /**
     * This tag is passed to every superteam.b_2 call in this class, except in i(), which passes
     * superteam.d.a.a directly.
     */
    protected String a() {
        return com.netease.nimlib.superteam.d.a.a;
    }

    /**
     * Returns true only for dismiss, and for kick when f() finds c_2.k() among the targets. A null
     * attachment, the other listed types and unknown types all return false.
     */
    protected boolean a(com.netease.nimlib.session.c message) {
        NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
        if (attachment == null) {
            return false;
        }

        switch (attachment.getType()) {
            case SUPER_TEAM_DISMISS:
                d(message);
                return true;
            case SUPER_TEAM_LEAVE:
                h(message);
                break;
            case SUPER_TEAM_KICK:
                return f(message);
            case SUPER_TEAM_APPLY_PASS:
            case SUPER_TEAM_INVITE:
                e(message);
                break;
            case SUPER_TEAM_UPDATE_T_INFO:
                g(message);
                break;
            case SUPER_TEAM_CHANGE_OWNER:
                b(message);
                break;
            case SUPER_TEAM_INVITE_ACCEPT:
                i(message);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Does nothing when the team is not cached or the attachment is null. Otherwise it passes the
     * first target to team.c, stamps the message time and sets f(1).
     */
    protected void b(com.netease.nimlib.session.c message) {
        c_2 team = com.netease.nimlib.superteam.a_2.a(message.getSessionId());
        if (team != null && message.getAttachment() != null) {
            MemberChangeAttachment attachment = (MemberChangeAttachment) message.getAttachment();
            team.c(attachment.getTargets().get(0));
            team.b(message.getTime());
            team.f(1);
            com.netease.nimlib.superteam.b_2.a(team, a());
        }
    }

    /**
     * Leave and mute attachments are handled first and return early; anything else must be a
     * MemberChangeAttachment. Every branch first calls a_2.a with the session id and message time
     * before its member update.
     */
    protected void c(com.netease.nimlib.session.c message) {
        String teamId = message.getSessionId();
        long optTime = message.getTime();
        // 成员离开
        if (message.getAttachment() instanceof LeaveTeamAttachment) {
            com.netease.nimlib.superteam.a_2.a(message.getSessionId(), message.getTime());
            // The leaving account is the message sender, not a target.
            com.netease.nimlib.superteam.b_2.a(message.getSessionId(), message.getFromAccount(), a());
            return;
        }

        // 禁言操作
        if (message.getAttachment() instanceof MuteMemberAttachment) {
            MuteMemberAttachment muteMemberAttachment = (MuteMemberAttachment) message.getAttachment();
            com.netease.nimlib.superteam.a_2.a(message.getSessionId(), message.getTime());
            com.netease.nimlib.superteam.b_2.a(teamId, muteMemberAttachment.getTargets(),
                    muteMemberAttachment.isMute(), a());
            return;
        }

        if (!(message.getAttachment() instanceof MemberChangeAttachment)) {
            return;
        }

        com.netease.nimlib.superteam.a_2.a(message.getSessionId(), message.getTime());
        MemberChangeAttachment attachment = (MemberChangeAttachment) message.getAttachment();

        // 成员变更
        switch (attachment.getType()) {
            // Invite and apply-pass record the sender on each new member. Invite-accept instead
            // records the first target, or null when the target list is empty.
            case SUPER_TEAM_INVITE:
            case SUPER_TEAM_APPLY_PASS:
                a(teamId, optTime, attachment, message.getFromAccount());
                break;
            case SUPER_TEAM_INVITE_ACCEPT:
                List<String> targList = attachment.getTargets();
                a(teamId, optTime, (MemberChangeAttachment) message.getAttachment(), targList != null && targList.size() > 0 ? targList.get(0) : null);
                break;
            case SUPER_TEAM_KICK:
                a(teamId, attachment.getTargets());
                break;
            case SUPER_TEAM_CHANGE_OWNER:
                // Demotion runs first and promotion last. If the sender is also the first target,
                // that member therefore ends as Owner.
                a(teamId, message.getFromAccount(), TeamMemberType.Normal);
                a(teamId, attachment.getTargets().get(0), TeamMemberType.Owner);
                break;
            case SUPER_TEAM_ADD_MANAGER:
                a(teamId, attachment.getTargets(), TeamMemberType.Manager);
                break;
            case SUPER_TEAM_REMOVE_MANAGER:
                a(teamId, attachment.getTargets(), TeamMemberType.Normal);
                break;
            default:
                break;
        }
    }

    /**
     * Only members that a_2.d finds are changed. An unknown uid is ignored without error.
     */
    private void a(String teamId, String uid, TeamMemberType type) {
        d_2 member = com.netease.nimlib.superteam.a_2.d(teamId, uid);
        if (member != null) {
            member.a(type);
            com.netease.nimlib.superteam.b_2.a(member, a());
        }
    }

    /**
     * A null list returns without calling b_2. Unknown accounts are dropped: for uids [x, y] where
     * only x is found, b_2.a receives one member, and it can receive an empty list.
     */
    private void a(String teamId, List<String> uids, TeamMemberType type) {
        if (uids == null) {
            return;
        }

        ArrayList<d_2> members = new ArrayList<>(uids.size());
        for (String account : uids) {
            d_2 member = com.netease.nimlib.superteam.a_2.d(teamId, account);
            if (member != null) {
                member.a(type);
                members.add(member);
            }
        }
        com.netease.nimlib.superteam.b_2.a(members, a());
    }

    /**
     * Unlike the role helpers, this builds a fresh member for every target without any lookup, so
     * members are added even when not previously known.
     */
    private void a(String teamId, long optTime, MemberChangeAttachment attachment, String fromAcc) {
        ArrayList<d_2> members = new ArrayList<>();
        for (String account : attachment.getTargets()) {
            d_2 member = a(teamId, optTime, account, fromAcc);
            members.add(member);
        }
        com.netease.nimlib.superteam.b_2.a(members, a());
    }

    /**
     * Every member starts as Normal, with b(1), join time optTime and d(from). When the account
     * equals c_2.k(), it also sends a superteam.b.c request carrying teamId and c.h.d(teamId)
     * through f_2.a().
     */
    protected d_2 a(String teamId, long optTime, String account, String from) {
        d_2 member = new d_2();
        member.a(teamId);
        member.b(account);
        member.a(TeamMemberType.Normal);
        member.b(1);
        member.b(optTime);
        member.d(from);

        // 自己被加入时
        if (account.equals(com.netease.nimlib.c_2.k())) {
            com.netease.nimlib.superteam.b.c request = new com.netease.nimlib.superteam.b.c();
            request.a(teamId);
            request.a(com.netease.nimlib.c.h.d(teamId));
            f_2.a().a(request);
        }

        return member;
    }

    /**
     * Dismiss passes true, false, while the self-kick path in f() passes false, false.
     */
    protected void d(com.netease.nimlib.session.c message) {
        com.netease.nimlib.superteam.b_2.a(message.getSessionId(), a(), true, false);
    }

    /**
     * Parses message.a(false) as JSON and reads data.tinfo, then builds a team through
     * b_2.a(tinfo) and c_2.a. Invalid JSON or a missing key throws; the exception is caught and
     * logged, and no team is saved.
     */
    protected void e(com.netease.nimlib.session.c message) {
        String content = message.a(false);

        try {
            JSONObject obj = new JSONObject(content);
            JSONObject data = obj.getJSONObject("data");
            JSONObject tinfo = data.getJSONObject("tinfo");
            c_2 team = c_2.a(com.netease.nimlib.superteam.b_2.a(tinfo));
            team.f(1);
            team.b(message.getTime());
            com.netease.nimlib.superteam.b_2.a(team, a());
        } catch (Exception e) {
            b_2.c("team", "save team info by notify error: " + e.getMessage());
        }
    }

    /**
     * If any target equals c_2.k(), the team id is handed to b_2.a with false, false and true is
     * returned. Otherwise the cached member count drops by the number of targets, e.g. 50 members
     * with 3 targets gives 47.
     */
    protected boolean f(com.netease.nimlib.session.c message) {
        String teamId = message.getSessionId();
        MemberChangeAttachment attachment = (MemberChangeAttachment) message.getAttachment();
        // 自己被踢
        boolean meKicked = false;
        for (String account : attachment.getTargets()) {
            if (account.equals(com.netease.nimlib.c_2.k())) {
                meKicked = true;
                break;
            }
        }

        if (meKicked) {
            com.netease.nimlib.superteam.b_2.a(teamId, a(), false, false);
            return true;
        } else {
            c_2 team = com.netease.nimlib.superteam.a_2.a(teamId);
            if (team != null) {
                team.d(team.getMemberCount() - attachment.getTargets().size());
                team.b(message.getTime());
                com.netease.nimlib.superteam.b_2.a(team, a());
            }
        }

        return false;
    }

    /**
     * Unlike e(), this passes the parsed tinfo with the session id instead of building a team
     * object. Parse failures are logged and nothing is updated.
     */
    protected void g(com.netease.nimlib.session.c message) {
        String content = message.a(false);
        try {
            JSONObject obj = new JSONObject(content);
            JSONObject data = obj.getJSONObject("data");
            JSONObject tinfo = data.getJSONObject("tinfo");

            com.netease.nimlib.superteam.b_2.a(message.getSessionId(), com.netease.nimlib.superteam.b_2.a(tinfo), a());
        } catch (Exception e) {
            b_2.c("team", "update team info by notify error: " + e.getMessage());
        }
    }

    /**
     * Does nothing if the team is not cached. Each leave lowers the count by one, and f(0) is set
     * only when the sender equals c_2.k().
     */
    protected void h(com.netease.nimlib.session.c message) {
        c_2 team = com.netease.nimlib.superteam.a_2.a(message.getSessionId());
        if (team != null) {
            team.d(team.getMemberCount() - 1);
            team.b(message.getTime());

            // 自己离开
            if (message.getFromAccount().equals(com.netease.nimlib.c_2.k())) {
                team.f(0);
            }

            com.netease.nimlib.superteam.b_2.a(team, a());
        }
    }

    protected void a(String teamId, ArrayList<String> accounts) {
        com.netease.nimlib.superteam.b_2.a(teamId, accounts, a());
    }

    /**
     * When the sender is c_2.k(), the full team is rebuilt from the notification JSON via e().
     * Otherwise the team found with f.b_2.a() gains one member, e.g. 20 becomes 21.
     */
    protected void i(com.netease.nimlib.session.c message) {
        // 自己加入群
        if (message.getFromAccount().equals(com.netease.nimlib.c_2.k())) {
            e(message);
        } else {
            // 他人
            c_2 team = com.netease.nimlib.superteam.a_2.a(message.getSessionId(), com.netease.nimlib.f.b_2.a());
            if (team != null) {
                team.d(team.getMemberCount() + 1);
                team.b(message.getTime());
                com.netease.nimlib.superteam.b_2.a(team, com.netease.nimlib.superteam.d.a.a);
            }
        }
    }
}
