/*
 * Tests the archive screen, reached the way a user gets there. The test adds journeys to the
 * archive store, starts MainActivity as a later start, and taps the archive menu item on the
 * create-journey screen. The list groups journeys into this month, last month and older, newest
 * first, with only this month expanded. Tapping a group toggles it, and tapping a row opens the
 * journey detail. Delete and export modes tick journeys through a three-state group checkbox and
 * taps on rows. Delete asks for confirmation first, and export shares a semicolon-separated CSV
 * through a FileProvider. Every step waits through waitFor, since the screens change only as the
 * main looper runs.
 */
package ch.gartavik.dazit.periodic.feature.archive

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.di.SerializationModule
import ch.gartavik.dazit.periodic.di.ViadiModule
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.feature.main.MainActivity
import ch.gartavik.dazit.periodic.util.CSVService
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.country.Country
import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.journey.Activation
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.Vehicle
import ch.gartavik.dazit.viadi.location.Location
import com.topjohnwu.widget.IndeterminateCheckBox
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ArchiveFragmentTest : AppTest() {

    /**
     * Built with the app's own modules, and the tests expect journeys added through it to appear
     * on the app's screens. It is lazy so that it is first built inside a test, once the
     * application exists.
     */
    private val archive by lazy { ViadiModule().journeyArchive(app, SerializationModule().json()) }

    @Test
    @Config(qualifiers = "h1000dp") // all three groups on screen
    fun archiveListsJourneysByMonthNewestFirstAndOpensTheDetail() {
        // An archive with no journeys must show the empty message.
        val empty = openArchive()
        assertTrue(empty.fragment.requireView().findViewById<View>(R.id.empty_message).isShown)
        empty.finish()

        // ZH 2 is dated now and ZH 1 one minute into this month, so ZH 2 comes first in this
        // month. ZH 3 falls in last month and ZH 4 five months back, among the older journeys. The
        // two collapsed groups show only their titles.
        val archived = openArchive(journey("ZH 1", monthStart(0, 60)), journey("ZH 2", Date()),
            journey("ZH 3", monthStart(-1, 60)), journey("ZH 4", monthStart(-5, 60)))
        val list = archived.fragment.requireView()
        assertEquals(listOf("This month", "ZH 2 (Germany)", "ZH 1 (Germany)", "Last month", "Older journeys"),
            list.shownTexts().filter { it.startsWith("ZH") || it.endsWith("month") || it.startsWith("Older") })
        // Expands last month at row 1, then collapses this month at row 0, which leaves ZH 3 as
        // the only journey on screen.
        groupRow(list, 1).performClick()
        groupRow(list, 0).performClick()
        waitFor { list.shownTexts().filter { it.startsWith("ZH") } == listOf("ZH 3 (Germany)") }

        // The first row layout inside the last-month group is ZH 3's row, and tapping it opens the
        // detail.
        groupRow(list, 1).findViewById<View>(R.id.main_layout).performClick()
        waitFor { (archived.fragment as? JourneyFragment)?.view != null }
        val detail = archived.fragment.requireView().shownTexts()
        // The detail shows the activation time in Zurich time, formatted like cet, and the permit
        // number in one piece.
        for (text in listOf("GO, Import into Switzerland", "ZH 3 (Germany)", "Bardonnex",
                "212.2-100-001-0001.0001", "Holzpaletten", cet.format(monthStart(-1, 60)))) {
            assertTrue("$text in $detail", text in detail)
        }
    }

    @Test
    fun aJourneyStoppedBeforeItsActivationOpensAndALeftArchiveNoLongerFollowsTheStore() {
        // With no activation there is no date to group by, and the journey is expected in group 2,
        // the older journeys.
        val activity = openArchive(journey("ZH 5", Date()).copy(activation = null))
        // Taken from the fragment's own store, so this is the model the first archive screen used.
        val model = ViewModelProvider(activity.fragment)[ArchiveViewModel::class.java]
        val list = activity.fragment.requireView()
        groupRow(list, 2).performClick()
        waitFor { groupRow(list, 2).findViewById<View>(R.id.main_layout) != null }
        groupRow(list, 2).findViewById<View>(R.id.main_layout).performClick()
        waitFor { (activity.fragment as? JourneyFragment)?.view != null }
        assertTrue(activity.fragment.requireView().shownTexts().any { it.startsWith("ZH 5") })

        // Goes back twice: from the detail to the archive, then from the archive to the
        // create-journey screen, whose toolbar carries the archive menu item.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.fragment is ArchiveFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.archive_menu_item) != null }
        // Added while no archive screen is open. The reopened archive must still list it.
        runBlocking { archive.add(journey("ZH 6", Date())) }
        activity.fragment.menuClick(R.id.archive_menu_item)
        waitFor { (activity.fragment as? ArchiveFragment)?.view?.shownTexts()?.any { it.startsWith("ZH 6") } == true }
        // The first screen's model still holds only ZH 5, because once its fragment was left it
        // stopped following the store.
        assertEquals(1, model.journeysLiveData.value!!.size)
    }

    @Test
    fun deleteRemovesTheJourneysTickedThroughTheGroupAndItsRows() {
        // The first two journeys fall in this month, with ZH 2 newer and so on row 0. The third is
        // five months back.
        val first = journey("ZH 1", monthStart(0, 60))
        val second = journey("ZH 2", Date())
        val older = journey("ZH 3", monthStart(-5, 60))
        val activity = openArchive(first, second, older)
        val view = activity.fragment.requireView()
        activity.fragment.menuClick(R.id.delete_menu_item)
        waitFor { view.findViewById<View>(R.id.btn_delete).isShown }
        // The group box state is false when nothing is ticked, null when only part is ticked and
        // true when all is ticked. Delete stays disabled while nothing is ticked.
        assertEquals(false, groupBox(view).getState())
        assertFalse(view.findViewById<View>(R.id.btn_delete).isEnabled)

        // Ticking the group and unticking it again leaves nothing to delete.
        groupBox(view).performClick()
        waitFor { view.findViewById<View>(R.id.btn_delete).isEnabled }
        groupBox(view).performClick()
        waitFor { groupBox(view).getState() == false }
        assertFalse(view.findViewById<View>(R.id.btn_delete).isEnabled)

        // The newest row is the first: tick it, then the partly ticked group, then untick the row again.
        groupRow(view, 0).findViewById<View>(R.id.main_layout).performClick()
        // One of the group's two rows is ticked, so the group box is partly ticked.
        waitFor { groupBox(view).getState() == null }
        groupBox(view).performClick()
        waitFor { groupBox(view).getState() == true }
        groupRow(view, 0).findViewById<View>(R.id.main_layout).performClick()
        waitFor { groupBox(view).getState() == null }
        assertTrue(view.findViewById<View>(R.id.btn_delete).isEnabled)

        // Only ZH 1 is still ticked, so confirming must leave ZH 2 and ZH 3 in the store.
        view.findViewById<View>(R.id.btn_delete).performClick()
        val dialog = waitForDialog(activity, "confirmation_dialog")
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls the store until the deletion has been written.
        waitFor { runBlocking { archive.getAll() }.size == 2 }
        assertEquals(listOf(second.id, older.id).sorted(), runBlocking { archive.getAll() }.map { it.id }.sorted())
        waitFor { !view.findViewById<View>(R.id.btn_delete).isShown }
        // Delete mode opens again with nothing ticked.
        activity.fragment.menuClick(R.id.delete_menu_item)
        waitFor { view.findViewById<View>(R.id.btn_delete).isShown }
        assertFalse(view.findViewById<View>(R.id.btn_delete).isEnabled)
    }

    @Test
    fun exportSharesTheTickedJourneysAsCsvThroughTheFileProvider() {
        // ZH 1 is the only journey of this month, and ZH 2 is an older one.
        val activity = openArchive(journey("ZH 1", monthStart(0, 60)), journey("ZH 2", monthStart(-5, 60)))
        val view = activity.fragment.requireView()
        activity.fragment.menuClick(R.id.export_menu_item)
        waitFor { view.findViewById<View>(R.id.btn_export).isShown }
        groupBox(view).performClick()
        waitFor { view.findViewById<View>(R.id.btn_export).isEnabled }
        groupBox(view).performClick()
        waitFor { groupBox(view).getState() == false }
        assertFalse(view.findViewById<View>(R.id.btn_export).isEnabled)
        // Ticks ZH 1 alone, so the export must hold exactly that journey.
        groupRow(view, 0).findViewById<View>(R.id.main_layout).performClick()
        waitFor { view.findViewById<View>(R.id.btn_export).isEnabled }

        // Robolectric creates no manifest providers: set up the one the manifest declares, as Android would.
        Robolectric.setupContentProvider(FileProvider::class.java)
        view.findViewById<View>(R.id.btn_export).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream must come through the FileProvider's authority, not as a plain file path.
        assertEquals("ch.ezv.dazit.periodic.provider", uri.authority)
        // Read as the receiving app does. Closing the stream needs java.io opened to Robolectric
        // (--add-opens), which the test run doesn't pass: the stream is left open.
        val lines = app.contentResolver.openInputStream(uri)!!.reader().readText().lines().filter { it.isNotEmpty() }
        // A header line plus the one ticked journey.
        assertEquals(2, lines.size)
        assertTrue(lines[1], lines[1].startsWith("ZH 1;Germany;"))
    }

    @Test
    fun groupsSplitAtTheStartOfTheCurrentAndOfThePreviousMonth() {
        // The adapter reads the clock itself: the months around New Year are checked when this runs in January.
        val journeys = listOf(Date(), monthStart(0, 1), monthStart(0, -1), monthStart(-1, 1), monthStart(-1, -1),
            monthStart(-13, 1)).mapIndexed { i, date -> journey("ZH $i", date) }
        // update reads the clock itself. Now and one second into this month go to this month. One
        // second before this month and one second into last month go to last month. One second
        // before last month and thirteen months back go to the older journeys.
        val groups = JourneyAdapter().apply { update(journeys) }.mExpandableList
        assertEquals(listOf(JourneyGroupType.CURRENT_MONTH, JourneyGroupType.LAST_MONTH, JourneyGroupType.EARLIER),
            groups.map { it.type })
        assertEquals(listOf(listOf(0, 1), listOf(2, 3), listOf(4, 5)),
            groups.map { group -> group.expandingItems.map { journeys.indexOf(it) } })
        // Only the current month starts expanded.
        assertEquals(listOf(true, false, false), groups.map { it.isExpanded })

        val withoutCurrent = JourneyAdapter().apply { update(journeys.drop(2)) }.mExpandableList
        // With nothing in the current month, no group starts expanded, yet all three groups are
        // still listed.
        assertEquals(listOf(false, false, false), withoutCurrent.map { it.isExpanded })
    }

    @Test
    fun csvHasNineColumnsAndSplitsThePermitNumber() {
        val activation = journey("ZH 1", monthStart(0, 60)).copy(transitDirection = Area.TransitDirection.OUT)
        // A journey with only a plate, which gives "-" in every other column.
        val empty = Journey(vehicle = Vehicle("ZH 2"))
        val lines = CSVService.writeToCSVFile(app, listOf(activation, empty)).readLines()
        assertEquals("Licence plate;Country;Activation date and time;Activation result;Direction;" +
            "Customs office;Permit number;Tariff number;Goods", lines[0])
        // The CSV date uses the default time zone, unlike the detail screen. The permit number is
        // split after its third dash-separated part, so "212.2-100-001-0001.0001" becomes
        // "212.2-100-001" and "0001.0001".
        val date = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(monthStart(0, 60))
        assertEquals("ZH 1;Germany;$date;GO;Export from Switzerland;Bardonnex;212.2-100-001;0001.0001;Holzpaletten",
            lines[1])
        assertEquals("ZH 2;-;-;-;-;-;-;-;-", lines[2])
    }

    /**
     * Formats like the detail screen's activation time, in Zurich time.
     */
    private val cet = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).apply {
        timeZone = TimeZone.getTimeZone("Europe/Zurich")
    }

    /**
     * An archived journey with a valid permit, a vehicle from Germany and a GO import activation
     * at Bardonnex. Only the plate and the time vary between callers.
     */
    private fun journey(plate: String, time: Date) = Journey(
        state = Journey.State.ARCHIVED,
        documents = setOf(Permit("212.2-100-001-0001.0001", "Holzpaletten", Permit.ValidityState.VALID)),
        vehicle = Vehicle(plate, Country(276, "DE", "DEU", mapOf("en" to "Germany"))),
        activation = Activation(time, Location(46.2, 6.1),
            CustomsOffice("1", "Bardonnex", Location(46.2, 6.1)), Activation.Result.GO),
        transitDirection = Area.TransitDirection.IN,
    )

    /** The first of the month [months] from now, [seconds] after midnight. */
    private fun monthStart(months: Int, seconds: Int): Date = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // The month moves after day 1 is set, so the day always exists. The seconds are added
        // last, so negative seconds step back a month: months 0 and seconds -1 give 23:59:59 on
        // the last day of last month.
        add(Calendar.MONTH, months)
        add(Calendar.SECOND, seconds)
    }.time

    /** As a user does: a later start, the create-journey screen, its archive menu item. */
    private fun openArchive(vararg journeys: Journey): FragmentActivity {
        // Stored before the activity starts, so the archive finds them the first time it opens.
        runBlocking { journeys.forEach { archive.add(it) } }
        // Records an earlier run, so MainActivity starts as on a later start and shows the
        // create-journey screen.
        PreferencesAppSettings(app).appVersionAtLastRun = 346
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.destination() == R.id.create_journey }
        activity.fragment.menuClick(R.id.archive_menu_item)
        waitFor { (activity.fragment as? ArchiveFragment)?.view != null }
        // Waits until either the empty message or at least one row is shown, so callers get the
        // loaded list.
        waitFor {
            activity.fragment.requireView().run {
                findViewById<View>(R.id.empty_message).isShown || findViewById<ViewGroup>(R.id.recycler_view).childCount > 0
            }
        }
        return activity
    }

    /**
     * The nav host's primary navigation fragment, which changes as the test navigates.
     */
    private val FragmentActivity.fragment: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * performIdentifierAction returns true only when the toolbar menu holds the id and performs
     * it, so a missing item fails the test.
     */
    private fun Fragment.menuClick(id: Int) =
        assertTrue(requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0))

    private fun groupRow(view: View, group: Int): ViewGroup {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        var row: View? = null
        // Polls until the holder for that adapter position is laid out, since rows appear only
        // after the adapter binds them.
        waitFor { row = list.findViewHolderForAdapterPosition(group)?.itemView; row != null }
        return row as ViewGroup
    }

    /** The three-state checkbox of the first group, the current month. */
    private fun groupBox(view: View) = groupRow(view, 0).findViewById<IndeterminateCheckBox>(R.id.checkbox)

    /**
     * Looks the dialog up among the nav host's child fragments and accepts it only once its dialog
     * is showing.
     */
    private fun waitForDialog(activity: FragmentActivity, tag: String): DialogFragment {
        var dialog: DialogFragment? = null
        waitFor {
            dialog = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.findFragmentByTag(tag) as? DialogFragment
            dialog?.dialog?.isShowing == true
        }
        return dialog!!
    }

    /**
     * Returns the texts in view-tree order. Views that are not shown, such as a collapsed group's
     * child list, and blank texts are skipped.
     */
    private fun View.shownTexts(): List<String> = when {
        !isShown -> emptyList()
        this is ViewGroup -> children.flatMap { it.shownTexts() }.toList()
        this is TextView && text.isNotBlank() -> listOf(text.toString())
        else -> emptyList()
    }
}
