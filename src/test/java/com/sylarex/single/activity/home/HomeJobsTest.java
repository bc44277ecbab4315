/*
 * Checks the home jobs (creating, switching, renaming, deleting and leaving homes, moving the
 * admin role, and inviting, editing and removing members) by driving the app's screens under
 * Robolectric against the shared Global.soLib state. Each test starts from the setUp world, where
 * Ann is logged in and Bob's account exists. The tests switch between the two with logIn, and call
 * settle after requests whose effects arrive later. They check results through the screens and the
 * home handle's lists. Helpers read the member list and build a home both people belong to.
 */
package com.sylarex.single.activity.home;

import static com.sylarex.single.StandInWorld.ANN;
import static com.sylarex.single.StandInWorld.BOB;
import static com.sylarex.single.StandInWorld.account;
import static com.sylarex.single.StandInWorld.dialogButton;
import static com.sylarex.single.StandInWorld.dialogMessage;
import static com.sylarex.single.StandInWorld.logIn;
import static com.sylarex.single.StandInWorld.newHome;
import static com.sylarex.single.StandInWorld.settle;
import static com.sylarex.single.StandInWorld.tapRow;
import static com.sylarex.single.StandInWorld.toast;
import static com.sylarex.single.StandInWorld.text;
import static com.sylarex.single.StandInWorld.open;
import static com.sylarex.single.StandInWorld.next;
import static com.sylarex.single.StandInWorld.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.HomeInfo;
import com.gl.MemberInfo;
import com.qrCode.scan.main.CaptureActivity;
import com.sylarex.single.R;
import com.sylarex.single.StandInWorld;
import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.activity.member.InvitationActivity;
import com.sylarex.single.activity.member.InvitationListActivity;
import com.sylarex.single.activity.member.InviteInfoSetActivity;
import com.sylarex.single.activity.member.MemberInfoSetActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.service.TimingUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Jobs 12 to 22 and 71: homes, their members and invitations. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        // Every test starts from this world, so assertions on counts assume Ann has no home until
        // a test makes one.
        StandInWorld.annLoggedInBobToo();
    }

    /**
     * Lists a home's members as account strings, each suffixed with "?" when mValid is false, so
     * an invited but not yet accepted Bob shows as BOB + "?".
     */
    private static List<String> members(String homeId) {
        List<String> list = new ArrayList<>();
        for (MemberInfo member : Global.soLib.homeHandle.getHomeMemberList(homeId)) {
            list.add(member.mAccount + (member.mValid ? "" : "?"));
        }
        return list;
    }

    /** Ann invites Bob to her home, and Bob accepts. */
    private static HomeInfo sharedHome() {
        // The home is made while Ann is logged in, so she is its admin.
        HomeInfo home = newHome("Shared");
        Global.soLib.homeHandle.homeMemberSetReq(home.mHomeId, "invite", new MemberInfo(BOB, "", "", false, 0, "", ""));
        // The accept must be sent as Bob, and settle lets it take effect before the switch back.
        logIn(BOB, "secret2");
        Global.soLib.homeHandle.homeInviteSetReq("accept", home.mHomeId);
        settle();
        // Ann is logged in again on return, so callers start as the admin unless they log in as
        // Bob themselves.
        logIn(ANN, "secret1");
        return home;
    }

    @Test
    public void createAHomeFromMainWithTheDefaultName() {
        MainActivity main = open(MainActivity.class);
        // With no home, Main's bar (homes and menu buttons) is not shown.
        assertFalse(main.findViewById(R.id.more).isShown());
        click(main, R.id.btn_add_home);
        AddHomeActivity add = next(main, AddHomeActivity.class);
        // A new home's name field is prefilled with the text_home string, and saving it unchanged
        // keeps that name.
        assertEquals(text(R.string.text_home), ((EditText) add.findViewById(R.id.text_home_name)).getText().toString());
        StandInWorld.toolbarRight(add, R.id.titleBar);
        // The right toolbar button saves. The screen closes, and the new home becomes
        // Global.editHome and the only entry in the home list.
        assertTrue(add.isFinishing());
        assertEquals(text(R.string.text_home), Global.editHome.mName);
        assertEquals(1, Global.soLib.homeHandle.getHomeList().size());
    }

    @Test
    public void aHomeNameMustNotBeEmptyNorOverTheByteLimit() {
        AddHomeActivity add = open(AddHomeActivity.class);
        EditText name = add.findViewById(R.id.text_home_name);
        // Whitespace alone counts as empty and is refused with the input-name toast.
        name.setText("   ");
        StandInWorld.toolbarRight(add, R.id.titleBar);
        assertEquals(text(R.string.text_input_name), toast());
        name.setText("");
        // Nine characters are appended. The field refuses the ninth with the over-limit toast and
        // keeps the first eight.
        name.append("家家家家家家家家家");
        assertEquals(text(R.string.text_input_char_over_string), toast());
        assertEquals("家家家家家家家家", name.getText().toString());
    }

    @Test
    public void switchTheCurrentHomeFromMain() {
        newHome("One");
        HomeInfo two = newHome("Two");
        // Starts from the first home, so choosing the popup's second item has to change the
        // current home to Two.
        Global.homeInfo = Global.homeInfoList.get(0);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.home);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric does not run the popup on a tap, so the listener Main set is invoked
        // directly with item 1.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        settle();
        assertEquals(two.mHomeId, Global.homeInfo.mHomeId);
    }

    @Test
    public void manageHomesListsOwnAndJoinedHomesAndPollsInvitations() {
        HomeInfo shared = sharedHome();
        logIn(BOB, "secret2");
        newHome("Bob's");
        HomeManageMainActivity manage = open(HomeManageMainActivity.class);
        // Each list has one row more than its homes. Bob has one home he made and one he joined,
        // so each count minus one is 1.
        assertEquals(1, ((RecyclerView) manage.findViewById(R.id.my_home_recycler)).getAdapter().getItemCount() - 1);
        assertEquals(1, ((RecyclerView) manage.findViewById(R.id.guest_home_recycler)).getAdapter().getItemCount() - 1);
        // Row 1 is the row just past Bob's single own home, and tapping it opens the add-home
        // screen.
        tapRow(manage.findViewById(R.id.my_home_recycler), 1);
        next(manage, AddHomeActivity.class);
        // Opening home management starts TimingUpdateService. Robolectric only records the start,
        // so the test checks the recorded intent here and runs a copy itself below.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimingUpdateService.class.getName(), service.getComponent().getClassName());

        // Ann invites Bob again, to a new home; the polling while home management is open shows it.
        logIn(ANN, "secret1");
        HomeInfo more = newHome("More");
        Global.soLib.homeHandle.homeMemberSetReq(more.mHomeId, "invite", new MemberInfo(BOB, "", "", false, 0, "", ""));
        logIn(BOB, "secret2");
        // Bob is logged in again before the poller is built, so the poll asks for his invitations.
        // The earlier manage screen is still open to show the count.
        TimingUpdateService poller = Robolectric.buildService(TimingUpdateService.class).create().startCommand(0, 1).get();
        StandInWorld.settle(6500);
        // The second invitation, to "More", is the only pending one, so the still-open manage
        // screen's count reads 1.
        assertEquals("1", ((TextView) manage.findViewById(R.id.invite_count)).getText().toString());
        // Stops the poller built by hand, because nothing else destroys it.
        poller.onDestroy();
        // Bob still belongs to the home he accepted earlier, alongside the new invitation.
        assertTrue(Global.soLib.homeHandle.getHomeList().stream().anyMatch(h -> h.mHomeId.equals(shared.mHomeId)));
    }

    @Test
    public void renameAHomeAsAdmin() {
        newHome("Old");
        HomeInfoSettingActivity setting = open(HomeInfoSettingActivity.class);
        click(setting, R.id.name_row);
        StandInWorld.answerInputDialog("New name");
        assertEquals(text(R.string.text_set_succes), toast());
        assertEquals("New name", Global.soLib.homeHandle.getHomeList().get(0).mName);
    }

    @Test
    public void deleteAHomeAsAdminAndLeaveOneAsMember() {
        HomeInfo home = sharedHome();
        logIn(BOB, "secret2");
        Global.editHome = home;
        HomeInfoSettingActivity leave = open(HomeInfoSettingActivity.class);
        // For a plain member, the delete button reads as leaving and the name row is disabled.
        assertEquals(text(R.string.text_delete_home_exit), ((TextView) leave.findViewById(R.id.delete_button)).getText().toString());
        assertFalse(leave.findViewById(R.id.name_row).isEnabled());
        click(leave, R.id.delete_button);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(leave.isFinishing());
        // The shared home was Bob's only home, so leaving it empties his list.
        assertTrue(Global.soLib.homeHandle.getHomeList().isEmpty());

        logIn(ANN, "secret1");
        Global.editHome = home;
        HomeInfoSettingActivity delete = open(HomeInfoSettingActivity.class);
        click(delete, R.id.delete_button);
        // For the admin the button deletes, and the confirm dialog's positive button reads
        // text_sure.
        assertEquals(text(R.string.text_sure), ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog
                .getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(delete.isFinishing());
        // The home was also Ann's only one, so deleting it empties her list too.
        assertTrue(Global.soLib.homeHandle.getHomeList().isEmpty());
    }

    @Test
    public void transferTheAdminRole() {
        HomeInfo home = sharedHome();
        Global.editHome = home;
        HomeAdminTransferActivity transfer = open(HomeAdminTransferActivity.class);
        // settle lets the member list load before the button is used.
        settle();
        click(transfer, R.id.transfer_button);
        String asked = dialogMessage();
        // The question must hold Bob's account with whitespace before it and a bracketed part
        // right after, then whitespace; (?s) lets the pattern span line breaks.
        assertTrue(asked, asked.matches("(?s).*\\s" + BOB + "\\(.*\\)\\s.*"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(transfer.isFinishing());
        assertFalse(Global.soLib.homeHandle.getHomeAdminIsMe(home.mHomeId));
        logIn(BOB, "secret2");
        // The role moves, so Ann is no longer admin and Bob is admin once he is logged in.
        assertTrue(Global.soLib.homeHandle.getHomeAdminIsMe(home.mHomeId));
    }

    @Test
    public void aRefusedTransferSaysSoAndFreesTheScreen() {
        HomeInfo home = sharedHome();
        Global.editHome = home;
        HomeAdminTransferActivity transfer = open(HomeAdminTransferActivity.class);
        settle();
        click(transfer, R.id.transfer_button);
        // Bob leaves the home on his phone before Ann confirms.
        com.gl.Api bobsPhone = StandInWorld.otherPhone();
        bobsPhone.observerUserHandle().userLogin(StandInWorld.loginInfo(BOB, "secret2"));
        settle();
        bobsPhone.observerHomeHandle().homeSetReq(com.gl.ActionFullType.DELETE, home);
        settle();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        settle();
        // The refusal shows text_err, closes the dialog and leaves the screen open so Ann can try
        // again.
        assertEquals(text(R.string.text_err), toast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(transfer.isFinishing());
    }

    @Test
    public void membersShowTheAdminMembersAndInvited() {
        HomeInfo home = sharedHome();
        account("13700000003", "secret3");
        Global.soLib.homeHandle.homeMemberSetReq(home.mHomeId, "invite", new MemberInfo("13700000003", "", "", false, 0, "", ""));
        settle();
        Global.editHome = home;
        HomeInfoSettingActivity setting = open(HomeInfoSettingActivity.class);
        settle();
        RecyclerView list = setting.findViewById(R.id.recyclerView);
        // Ann, Bob and the invited third account make three rows, plus one more row at the end.
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        // Tapping the first row starts no screen.
        org.junit.Assert.assertNull(shadowOf(setting).peekNextStartedActivity());
        // Row 2 is the invited third account, and tapping it opens the member screen for that
        // account through Global.editMember.
        tapRow(list, 2);
        next(setting, MemberInfoSetActivity.class);
        assertEquals("13700000003", Global.editMember.mAccount);
    }

    @Test
    public void inviteByTypingTheAccount() {
        HomeInfo home = newHome("Mine");
        HomeInfoSettingActivity setting = open(HomeInfoSettingActivity.class);
        RecyclerView list = setting.findViewById(R.id.recyclerView);
        // The last row, past the members, opens the invitation screen.
        tapRow(list, list.getAdapter().getItemCount() - 1);
        InvitationActivity invitation = next(setting, InvitationActivity.class);
        click(invitation, R.id.invite_manually_lay);
        InviteInfoSetActivity form = next(invitation, InviteInfoSetActivity.class);
        ((EditText) form.findViewById(R.id.account_edit)).setText(BOB);
        StandInWorld.toolbarRight(form, R.id.common_toolbar_id);
        // Sending asks for confirmation first, and the invite lands only after the positive
        // button.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.text_invite_ok), toast());
        assertTrue(form.isFinishing());
        // Bob is listed but not yet valid, because he has not accepted.
        assertTrue(members(home.mHomeId).contains(BOB + "?"));
    }

    @Test
    public void anInvitationNeedsAnAccountThatIsOne() {
        newHome("Mine");
        InviteInfoSetActivity form = open(InviteInfoSetActivity.class);
        StandInWorld.toolbarRight(form, R.id.common_toolbar_id);
        // An empty account is refused before any request is sent.
        assertEquals(text(R.string.text_account_empty), toast());
        ((EditText) form.findViewById(R.id.account_edit)).setText("bob");
        StandInWorld.toolbarRight(form, R.id.common_toolbar_id);
        // A value that fails the form's account check gets the hint_regist_text2 toast.
        assertEquals(text(R.string.hint_regist_text2), toast());
        ((EditText) form.findViewById(R.id.account_edit)).setText("13799999999");
        StandInWorld.toolbarRight(form, R.id.common_toolbar_id);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // A well-formed number with no account behind it passes the form, but the request fails
        // after confirmation.
        assertEquals(text(R.string.text_member_set_fail), toast());
    }

    @Test
    public void inviteByScanningTheOtherPersonsCode() throws IOException {
        logIn(BOB, "secret2");
        InvitationListActivity bobsCode = open(InvitationListActivity.class);
        // Bob's own code is read from his invitation-list screen while he is logged in, before Ann
        // logs back in to scan it.
        Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((ImageView) bobsCode.findViewById(R.id.user_code_img)).getDrawable()).getBitmap();
        logIn(ANN, "secret1");
        HomeInfo home = newHome("Mine");
        InvitationActivity invitation = open(InvitationActivity.class);
        click(invitation, R.id.invite_scan_lay);
        // The intent the scan row started is reused to build the capture screen, so it gets the
        // same extras.
        Intent scanner = shadowOf(invitation).getNextStartedActivity();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Bob's code is written as a PNG to the file CaptureActivity.frameFile names for this
        // context. The capture screen built next finds it there and fills the form with BOB.
        Files.write(CaptureActivity.frameFile(invitation).toPath(), png.toByteArray());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        InviteInfoSetActivity form = next(capture, InviteInfoSetActivity.class);
        assertEquals(BOB, ((EditText) form.findViewById(R.id.account_edit)).getText().toString());
        StandInWorld.toolbarRight(form, R.id.common_toolbar_id);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(members(home.mHomeId).contains(BOB + "?"));
    }

    @Test
    public void editAMembersNoteAndRemoveThem() {
        HomeInfo home = sharedHome();
        Global.editHome = home;
        // Picks Bob's entry from the member list as the member to edit.
        for (MemberInfo member : Global.soLib.homeHandle.getHomeMemberList(home.mHomeId)) {
            if (member.mAccount.equals(BOB)) {
                Global.editMember = member;
            }
        }
        MemberInfoSetActivity edit = open(MemberInfoSetActivity.class);
        ((EditText) edit.findViewById(R.id.note_edit)).setText("brother");
        StandInWorld.toolbarRight(edit, R.id.common_toolbar_id);
        settle();
        assertTrue(edit.isFinishing());
        // Bob is the second entry, after the admin, so his note is read at index 1.
        assertEquals("brother", Global.soLib.homeHandle.getHomeMemberList(home.mHomeId).get(1).mNote);

        MemberInfoSetActivity remove = open(MemberInfoSetActivity.class);
        click(remove, R.id.remove_btn);
        // The remove question must end with whitespace and then Bob's account.
        assertTrue(dialogMessage(), dialogMessage().matches("(?s).*\\s" + BOB));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Only Ann remains after removal.
        assertEquals(1, members(home.mHomeId).size());
    }

    @Test
    public void aMembersControlsAreTheAdminsOnly() {
        HomeInfo home = sharedHome();
        logIn(BOB, "secret2");
        Global.editHome = home;
        // Bob, who is not the admin, opens the first member's screen.
        Global.editMember = Global.soLib.homeHandle.getHomeMemberList(home.mHomeId).get(0);
        MemberInfoSetActivity edit = open(MemberInfoSetActivity.class);
        // Without the admin role, the remove button and the home's admin row are hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.remove_btn).getVisibility());
        HomeInfoSettingActivity setting = open(HomeInfoSettingActivity.class);
        assertEquals(View.GONE, setting.findViewById(R.id.admin_row).getVisibility());
    }

    @Test
    public void seeInvitationsAcceptOneAndRejectAnother() {
        HomeInfo first = newHome("First");
        HomeInfo second = newHome("Second");
        Global.soLib.homeHandle.homeMemberSetReq(first.mHomeId, "invite", new MemberInfo(BOB, "", "", false, 0, "", ""));
        Global.soLib.homeHandle.homeMemberSetReq(second.mHomeId, "invite", new MemberInfo(BOB, "", "", false, 0, "", ""));
        settle();
        logIn(BOB, "secret2");
        InvitationListActivity list = open(InvitationListActivity.class);
        settle();
        assertNotNull(((ImageView) list.findViewById(R.id.user_code_img)).getDrawable());
        // The list opens with a dialog, and refusing it rejects one of the two invitations,
        // leaving one in Global.inviteHomeList.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(1, Global.inviteHomeList.size());
        tapRow(list.findViewById(R.id.invite_list), 0);
        // Tapping the remaining invitation and confirming accepts it. The list closes, and Bob
        // then has exactly one home.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
        assertEquals(1, Global.soLib.homeHandle.getHomeList().size());
    }
}
