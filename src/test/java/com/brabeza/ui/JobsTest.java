/*
 * Covers the annotation dialog, search through the notes, the header renderer, date formats,
 * string and path helpers, and a save and reload of the open project. The dialog test starts a
 * one-shot Swing timer before the modal call, so the timer reads and closes the dialog while that
 * call waits.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.text.Highlighter;

import org.junit.jupiter.api.Test;

import com.brabeza.DateOrder;
import com.brabeza.ProjectDocument;
import com.brabeza.ShadowTarget;

class JobsTest {
    /**
     * Searches depth first: a container is searched fully before its next sibling, so the first
     * button in that order wins; returns null when there is none.
     */
    private static JButton firstButton(java.awt.Container root) {
        for (Component c : root.getComponents()) {
            JButton found = c instanceof JButton ? (JButton) c
                    : c instanceof java.awt.Container ? firstButton((java.awt.Container) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void annotationDialogShowsTheItemsAnnotationAndCancelKeepsIt() throws Exception {
        SPVFrame frame = Projects.open();
        frame.table.setRowSelectionInterval(1, 1);
        ShadowTarget item = frame.getSelectedItem();
        String[] seen = new String[2];
        // Runs on the event thread 300 ms after start, while annotate waits on the open dialog,
        // and records the dialog's notes and annotation value before clicking its first button.
        Timer click = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof ShadowDialog && w.isVisible()) {
                    seen[0] = ShadowDialog.getNotes();
                    seen[1] = String.valueOf(ShadowDialog.getAnnotationValue());
                    firstButton((ShadowDialog) w).doClick();
                }
            }
        });
        click.setRepeats(false);
        click.start();
        frame.annotate();
        assertEquals("Check this", seen[0]);
        assertEquals("1", seen[1]);
        // Result 2 comes from that first button, and the item still holds annotation 1 from the
        // project text.
        assertEquals(2, ShadowDialog.result);
        assertEquals(1, item.getAnnotation().getId());
        assertNotNull(ShadowDialog.getIcon(item.getAnnotation().getSymbol()));
        frame.dispose();
    }

    @Test
    void searchStepsThroughTheMatchesAndWrapsAround() throws Exception {
        SPVFrame frame = Projects.open();
        frame.table.setRowSelectionInterval(0, 0);
        // The note holds the word in lower case and two matches are found, so the search ignores
        // case.
        frame.searchField.setText("SCREENS");
        frame.search();
        MatchNavigator navigator = frame.navigator;
        assertEquals(2, navigator.getMatches().size());
        // Matches start at offsets 11 and 36 of the note; next from 0 goes to 1, next again wraps
        // to 0, and previous wraps back to 1.
        navigator.selectNext(frame.notesPane);
        assertEquals(1, navigator.getCurrentIndex());
        navigator.selectNext(frame.notesPane);
        assertEquals(0, navigator.getCurrentIndex());
        navigator.selectPrevious(frame.notesPane);
        assertEquals(1, navigator.getCurrentIndex());
        // Offset 13 lies inside the first match (11 to 18) and selects it; offset 1 lies in no
        // match and leaves the index at 0.
        navigator.selectMatchAtOffset(frame.notesPane, 13);
        assertEquals(0, navigator.getCurrentIndex());
        navigator.selectMatchAtOffset(frame.notesPane, 1);
        assertEquals(0, navigator.getCurrentIndex());
        Highlighter.Highlight[] marks = frame.notesPane.getHighlighter().getHighlights();
        // Only the current match is highlighted, and its end is exclusive: 11 plus seven letters
        // gives 18.
        assertEquals(1, marks.length);
        assertEquals(11, marks[0].getStartOffset());
        assertEquals(18, marks[0].getEndOffset());
        frame.dispose();
    }

    @Test
    void headerCellsKeepTheRowHeightAndTheHeadersLook() throws Exception {
        JTable table = new JTable(1, 1);
        HeaderCellRenderer renderer = new HeaderCellRenderer(null, 31);
        Component cell = renderer.getTableCellRendererComponent(table, "Name", false, false, 0, 0);
        // The height passed to the renderer, 31, sets the cell's preferred height, and its colour
        // and font come from the table's header.
        assertEquals(31, cell.getPreferredSize().height);
        assertEquals(table.getTableHeader().getForeground(), cell.getForeground());
        assertEquals(table.getTableHeader().getFont(), cell.getFont());
    }

    @Test
    void dateFormatsFollowTheSeparatorAndTheOrder() {
        java.util.prefs.Preferences store = java.util.prefs.Preferences.userNodeForPackage(Preferences.class);
        // Writes the separator under the preference node of the Preferences class; refreshFormats
        // runs after each change so the formats read it again, and remove restores the default.
        store.put("dateSeparator", "-");
        DateFormats.refreshFormats();
        assertEquals("--", DateFormats.patternFor(DateFormats.dmyFullId, ""));
        assertEquals("--", DateFormats.patternFor(DateFormats.ymdId, ""));
        assertEquals("--", DateFormats.createShortFormat().toPattern());
        store.remove("dateSeparator");
        DateFormats.refreshFormats();
        assertEquals("//", DateFormats.formatShortDate(new Date()));
        assertEquals(20, DateFormats.formatAll(new Date(), "").size());
        assertNotEquals(-1, DateFormats.matchCurrentFormatId());
        assertEquals(DateOrder.DMY, DateFormats.dateOrderOf(""));
    }

    @Test
    void configurationStringsAndPathsReachTheirResults() {
        // Empty and unknown keys both look up to an empty string.
        assertEquals("", SpvConfig.lookup(""));
        assertEquals("", SpvConfig.lookup("unknown"));
        assertEquals("", LocalizedStrings.getLocalizedText(""));
        assertEquals(" 5", LocalizedStrings.formatCount(2, 5));
        assertTrue(LocalizedStrings.isAffirmative(LocalizedStrings.toLocalizedBoolean(true)));
        assertEquals(1, LocalizedStrings.indexOfString(new String[] {"a", "b"}, "b"));
        assertEquals("/a/b", AppUtils.trimPath("/a/b", true));
        assertEquals("", AppUtils.baseName("/a/b"));
        assertEquals("ab", AppUtils.encodeSpaces("a b"));
        assertNotNull(AppUtils.buildLocalePath());
        assertNotNull(AppUtils.getSettingsFilePath());
        AppUtils.setFlagEnabled(true);
        assertTrue(AppUtils.getFlagEnabled());
    }

    @Test
    void startedProjectKeepsItsBlockedCodesAndSavesBackTheSame() throws Exception {
        SPVFrame frame = Projects.open();
        assertTrue(AppUtils.isLimited());
        // Code 7 is blocked by the project's blockedCodes entry, and 8 is not.
        assertFalse(AppUtils.isCodeAllowed(7));
        assertTrue(AppUtils.isCodeAllowed(8));
        File file = File.createTempFile("saved", ".properties");
        file.deleteOnExit();
        // Saves the loaded document to a temporary file and loads it back; the items, annotation
        // notes, end dates, group order and blocked codes must survive.
        SPVFrame.getDocument().save(file.getPath());
        ProjectDocument loaded = ProjectDocument.load(file.getPath());
        assertEquals(2, loaded.getItems().size());
        assertEquals("Check this", loaded.getItems().get(1).getAnnotation().getNotes());
        assertEquals(SPVFrame.getDocument().getItems().get(0).getEnd(), loaded.getItems().get(0).getEnd());
        assertEquals(1, loaded.getData().getGroup("Team").indexOf("Bob"));
        assertEquals("[7]", loaded.getData().getBlockedCodes().toString());
        frame.dispose();
    }
}
