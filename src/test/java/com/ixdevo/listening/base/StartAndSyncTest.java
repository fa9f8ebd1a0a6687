/*
 * Drives the start screen, LoadActivity, against catalogs written into the bucket folder and
 * checks what ends up in the program and item databases. Each test writes a program.txt catalog
 * with catalog, uploads one item list per program, opens the screen with start and waits for the
 * background sync to store rows. The cases cover a first full sync and the move on to
 * ProgramActivity, every catalog update mode, a data version raised through remote config, no
 * network, and a catalog or list that fails to load.
 */
package com.ixdevo.listening.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixdevo.listening.AppTest;
import com.ixdevo.listening.R;
import com.ixdevo.listening.control.ServicePlayer;
import com.ixdevo.listening.download2.ListenDatabase;
import com.ixdevo.listening.download2.ListenItem;
import com.ixdevo.listening.download2.ProgramDatabase;
import com.ixdevo.listening.download2.ProgramItem;
import com.ixdevo.listening.download2.VersionChecker;
import com.ixdevo.listening.ui.LoadActivity;
import com.ixdevo.listening.ui.ProgramActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartAndSyncTest extends AppTest {

    /**
     * data_path is the name plus ".txt", so program P1's list must be uploaded as "P1.txt".
     */
    private static String program(String mode, String name, int version) {
        return "{\"update_mode\":\"" + mode + "\",\"name\":\"" + name + "\",\"data_version\":" + version
                + ",\"data_path\":\"" + name + ".txt\",\"link_info\":\"\",\"link_icon\":\"\",\"author\":\"A\","
                + "\"order\":1,\"sort_type\":\"asc\"}";
    }

    /**
     * number is written apart from the names given, so a test can state a count that differs from
     * the data array; for example list(3, "n1", "n2", "n3").
     */
    private static String list(int number, String... names) {
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            if (data.length() > 0) data.append(',');
            data.append("{\"name\":\"").append(name).append("\",\"link\":\"https://a.example.com/").append(name)
                    .append("\",\"eap_link\":\"null\",\"text_link\":\"t\",\"link_icon\":\"\",\"track\":\"1\","
                            + "\"off_online\":\"online\",\"lesson\":\"1\"}");
        }
        return "{\"number\":" + number + ",\"data\":[" + data + "]}";
    }

    /**
     * number always equals the count of programs passed; badCatalogOrMissingListShowsTheLoadError
     * writes its catalog by hand to break that.
     */
    private void catalog(int version, String... programs) throws Exception {
        upload("program.txt", "{\"version\":" + version + ",\"number\":" + programs.length
                + ",\"data\":[" + String.join(",", programs) + "]}");
    }

    private LoadActivity start() {
        return open(LoadActivity.class, intent(LoadActivity.class));
    }

    private ArrayList<String> names(String program) {
        ArrayList<String> names = new ArrayList<>();
        // Names come back in the order queryByProgram returns them.
        for (Object item : new ListenDatabase(app).queryByProgram(program)) names.add(((ListenItem) item).getName());
        return names;
    }

    private ProgramItem stored(String name) {
        for (Object item : new ProgramDatabase(app).queryAll()) {
            // Scans every stored program and gives null when none has that name.
            if (((ProgramItem) item).getName().equals(name)) return (ProgramItem) item;
        }
        return null;
    }

    @Test
    public void startSyncsTheCatalogAndOpensThePrograms() throws Exception {
        catalog(4, program("all", "P1", 1), program("all", "P2", 1));
        upload("P1.txt", list(2, "a", "b"));
        upload("P2.txt", list(1, "c"));
        LoadActivity activity = start();

        assertEquals("Version 1.03", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // The start screen also starts the player service.
        assertEquals(ServicePlayer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // P2 is the catalog's last program, so once its single item is stored P1's items are
        // checked as already complete.
        waitFor(() -> names("P2").size() == 1);
        assertEquals("[a, b]", names("P1").toString());
        assertEquals(4, VersionChecker.getClientDataVersion(activity));
        // The catalog says "all", but the stored program's mode reads "none" after the sync.
        assertEquals("none", stored("P1").getUpdateMode());

        // 1500 ms on the looper's clock lets the screen's delayed move to the program list fire.
        idleFor(1500);
        assertEquals(ProgramActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catalogModesInsertUpdateKeepAndDelete() throws Exception {
        ProgramDatabase programs = new ProgramDatabase(app);
        // Three programs stored at data version 2, with path "old" and mode "none".
        for (String name : new String[]{"Newer", "Same", "Gone"}) {
            ProgramItem item = new ProgramItem();
            item.setName(name);
            item.setDataVersion("2");
            item.setDataPath("old");
            item.setUpdateMode("none");
            programs.insert(item);
        }
        // Newer already holds one item, name1.
        storeItems("Newer", "online", "1");
        catalog(1, program("new_only", "Newer", 3), program("new_only", "Same", 2), program("delete", "Gone", 9),
                program("none", "Fresh", 1));
        // "new_only" stores only the first number - stored entries: 3 - 1.
        upload("Newer.txt", list(3, "n1", "n2", "n3"));
        upload("Fresh.txt", list(2, "f1", "f2"));
        // Same keeps the path "old"; its catalog version 2 equals the stored one, so it gets no
        // items even though this object exists.
        upload("old", list(1, "s"));
        start();

        waitFor(() -> names("Fresh").size() == 2);
        // With name1 already stored and number 3, two entries are added, n1 and n2, and n3 is left
        // out.
        assertEquals("[name1, n1, n2]", names("Newer").toString());
        assertEquals("3", stored("Newer").getDataVersion());
        assertEquals("Newer.txt", stored("Newer").getDataPath());
        assertEquals("old", stored("Same").getDataPath());
        assertEquals("[]", names("Same").toString());
        // A "delete" entry removes the stored program.
        assertNull(stored("Gone"));
        // Fresh was not stored before, so its list is imported even under "none".
        assertEquals("none", stored("Fresh").getUpdateMode());
    }

    @Test
    public void newOnlyWithNothingNewGoesOnToTheNextProgram() throws Exception {
        // Full holds two items at version 1, and its list's number is also 2, so "new_only" finds
        // 2 - 2 = 0 entries to add.
        storeItems("Full", "online", "1", "1");
        ProgramItem item = new ProgramItem();
        item.setName("Full");
        item.setDataVersion("1");
        new ProgramDatabase(app).insert(item);
        catalog(1, program("new_only", "Full", 2), program("all", "Later", 1));
        upload("Full.txt", list(2, "x", "y"));
        upload("Later.txt", list(1, "z"));
        start();

        // Waiting on Later shows the sync moved past Full, which kept only its stored items.
        waitFor(() -> names("Later").size() == 1);
        assertEquals("[name1, name2]", names("Full").toString());
        assertEquals("[z]", names("Later").toString());
    }

    @Test
    public void raisedServerVersionSyncsAgain() throws Exception {
        // First start: the remote value is 1 and the catalog is synced from scratch.
        remoteConfig("serverDataVersion=1");
        catalog(1, program("all", "P", 1));
        upload("P.txt", list(1, "a"));
        start();
        waitFor(() -> names("P").size() == 1);

        // This start's fetch is activated, so the next start reads version 1 and does not sync;
        // its own fetch brings version 2 for the start after it.
        catalog(2, program("all", "P", 2));
        upload("P.txt", list(2, "b", "c"));
        remoteConfig("serverDataVersion=2");
        start();
        idleFor(1500);
        assertEquals("[a]", names("P").toString());
        // The third start reads version 2, above the stored 1, so "all" adds b and c to the stored
        // a, giving three items.
        LoadActivity third = start();
        waitFor(() -> names("P").size() == 3);
        assertEquals(2, VersionChecker.getClientDataVersion(third));
    }

    @Test
    public void withoutNetworkOrDataOnlyAToastShows() throws Exception {
        // No network and an empty bucket: after 2000 ms only the toast has appeared and no
        // activity was started.
        noNetwork();
        LoadActivity activity = start();
        idleFor(2000);
        assertEquals(app.getString(R.string.connect_to_load_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badCatalogOrMissingListShowsTheLoadError() throws Exception {
        // number says 2 but data holds one entry; that mismatch counts as a failed load.
        upload("program.txt", "{\"version\":1,\"number\":2,\"data\":[" + program("all", "P", 1) + "]}");
        start();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.can_not_load_data), ShadowToast.getTextOfLatestToast());
        // After a failed load the client data version reads -1; a further start is opened only to
        // have a context to read it with.
        assertEquals(-1, VersionChecker.getClientDataVersion(start()));

        // Cleared so that the next wait does not see the earlier toast.
        ShadowToast.reset();
        // A valid catalog, but P.txt is never uploaded, so the missing list fails the load.
        catalog(1, program("all", "P", 1));
        start();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.can_not_load_data), ShadowToast.getTextOfLatestToast());
    }
}
