/*
 * The main window. It loads the project named by the first argument into a static shared document,
 * then builds the table, filter toolbar, entry panel and notes search, and finally posts the items
 * and resources to the event bus. Static fields and methods let other classes reach the window and
 * the document. The table shows the rows list, which runRequest refills from the document through
 * a filter. Selecting a row shows its note for searching, and annotations are edited through
 * ShadowDialog's static result codes: 1 saves and 3 removes.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.CodeException;
import com.brabeza.FilterCondition;
import com.brabeza.ProjectDocument;
import com.brabeza.RegistrationData;
import com.brabeza.ResourceItem;
import com.brabeza.ShadowTarget;
import com.brabeza.spv.data.shadowData.Annotation;

/** The main window: the open project's items in a table, with the filter toolbar, the entry panel and a notes search. */
public class SPVFrame extends JFrame implements FilterCallback {
    /**
     * Set by the constructor, so the last frame built wins. Most static methods check it for null,
     * but runRequest uses it directly.
     */
    public static SPVFrame instance = null;
    public static int traceCounter = 0;
    public static int runFlag = 0;

    /**
     * Starts as an empty document, so the getters work without a load. It is replaced only when
     * loading the path succeeds.
     */
    private static ProjectDocument document = new ProjectDocument();
    private static boolean projectOpen = false;
    /**
     * The items shown in the table, in document order. The model indexes into this list, so every
     * change to it must be followed by fireTableDataChanged.
     */
    private final List<ShadowTarget> rows = new ArrayList<ShadowTarget>();
    private final String[] columns = {"Name", "Status", "Type", "Level", "Resource", "Start", "End", "%", ""};
    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return columns.length;
        }

        public String getColumnName(int column) {
            return columns[column];
        }

        public Class<?> getColumnClass(int column) {
            // Declaring column 8 as Icon makes JTable draw the annotation symbol with its icon
            // renderer instead of showing toString text.
            return column == 8 ? Icon.class : Object.class;
        }

        public Object getValueAt(int row, int column) {
            ShadowTarget item = rows.get(row);
            // The values must follow the order of the columns array, so adding a column means
            // extending both. Column 8 is null, shown as an empty cell, when the item has no
            // annotation.
            Object[] values = {item.getName(), item.getStatus(), item.getType(), item.getLevel(), item.getResource(),
                    date(item.getStart()), date(item.getEnd()), item.getPercent(),
                    item.getAnnotation() == null ? null : ShadowDialog.getIcon(item.getAnnotation().getSymbol())};
            return values[column];
        }
    };
    final JTable table = new JTable(model);
    final FilterToolBar toolBar;
    final SearchTextPane notesPane = new SearchTextPane();
    final JTextField searchField = new JTextField(15);
    MatchNavigator navigator = new MatchNavigator(new java.util.Vector<SearchMatch>());
    final JLabel status = new JLabel(" ");

    public static void main(String[] args) {
        AppUtils.applyLookAndFeel();
        // The frame is built on the event dispatch thread. A missing argument means no project is
        // loaded.
        SwingUtilities.invokeLater(() -> new SPVFrame(args.length > 0 ? args[0] : null).setVisible(true));
    }

    public SPVFrame(String path) {
        super("Project");
        instance = this;
        if (path != null) {
            try {
                // If loading fails, the error is logged, the empty document stays and projectOpen
                // stays false, but the window still opens.
                document = ProjectDocument.load(path);
                projectOpen = true;
            } catch (CodeException e) {
                AppLog.error(e.getMessage());
            }
        }
        AppUtils.applyFonts(this);
        setIconImage(AppUtils.getAppIcon());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The toolbar is built from the document's items, so it must be created after the load.
        toolBar = new FilterToolBar("", this, new ViewContext(document.getItems()));
        // The header is six pixels taller than a table row.
        table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer(this, table.getRowHeight() + 6));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every selection change updates the entry panel and the notes. With no row selected, the
        // entry panel gets null and the notes become empty.
        table.getSelectionModel().addListSelectionListener(e -> {
            EntryPanel.setCurrentData(getSelectedItem());
            notesPane.setText(getSelectedItem() == null ? "" : getSelectedItem().getNote());
        });
        notesPane.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // viewToModel2D turns the click point into a text offset, so the navigator can
                // select the match under the click.
                navigator.selectMatchAtOffset(notesPane, notesPane.viewToModel2D(e.getPoint()));
            }
        });
        searchField.addActionListener(e -> search());
        JButton next = new JButton(">");
        // These buttons use whatever navigator the field holds when clicked, so they always step
        // through the latest search's matches.
        next.addActionListener(e -> navigator.selectNext(notesPane));
        JButton previous = new JButton("<");
        previous.addActionListener(e -> navigator.selectPrevious(notesPane));
        JPanel searchRow = new JPanel();
        searchRow.add(searchField);
        searchRow.add(previous);
        searchRow.add(next);
        JPanel notes = new JPanel(new BorderLayout());
        notes.add(searchRow, BorderLayout.NORTH);
        notes.add(new JScrollPane(notesPane), BorderLayout.CENTER);
        notes.add(EntryNote.area, BorderLayout.SOUTH);
        notes.setPreferredSize(new Dimension(320, 300));
        JPanel lower = new JPanel(new BorderLayout());
        lower.add(new EntryPanel(new Dimension(700, 300), 5, 2), BorderLayout.CENTER);
        lower.add(notes, BorderLayout.EAST);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), lower), BorderLayout.CENTER);
        getContentPane().add(status, BorderLayout.SOUTH);

        JMenu file = new JMenu("File");
        JMenuItem save = new JMenuItem("Save");
        save.addActionListener(e -> AppUtils.saveFileWithDialog());
        file.add(save);
        JMenu item = new JMenu("Item");
        JMenuItem annotate = new JMenuItem("Annotation");
        annotate.addActionListener(e -> annotate());
        item.add(annotate);
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(item);
        setJMenuBar(bar);

        document.getData().handTo(new AppUtils());
        AppUtils.checkLicenseState(false, AppUtils.getPropertyFlag(), true);
        // The table starts with every item, unfiltered.
        rows.addAll(document.getItems());
        EventBus.getInstance().postItems(null, document.getItems());
        EventBus.getInstance().postResources(document.getData().getResources());
        // Sizes the window from the preferred sizes, including the 320x300 notes panel and the
        // 700x300 entry panel.
        pack();
    }

    private static String date(Date date) {
        // A missing date shows as an empty cell rather than failing to format.
        return date == null ? "" : DateFormats.formatShortDate(date);
    }

    public static String getBasePath() {
        // The trailing separator lets callers append a file name directly, as in "/work/app/" +
        // "a.txt".
        return System.getProperty("user.dir") + File.separator;
    }

    public static String getLookAndFeel() {
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    public static ProjectDocument getDocument() {
        return document;
    }

    public static void prepareSave() {
        // Commits an unfinished cell edit so that a save sees the typed value. stopCellEditing may
        // refuse, which leaves the edit open.
        if (instance != null && instance.table.isEditing()) {
            instance.table.getCellEditor().stopCellEditing();
        }
    }

    public static void refresh(boolean all) {
        if (instance != null) {
            // Redraws from the current rows without filtering them again.
            instance.model.fireTableDataChanged();
        }
    }

    public static ResourceItem getCurrentUser() {
        // Builds a new item from the system login name on each call.
        return new ResourceItem(System.getProperty("user.name"));
    }

    public static void beginBusy() {
        if (instance != null) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void endBusy() {
        if (instance != null) {
            instance.setCursor(Cursor.getDefaultCursor());
            instance.table.repaint();
        }
    }

    public static RegistrationData getRegistrationData() {
        return document.getData();
    }

    public static boolean isProjectOpen() {
        return projectOpen;
    }

    /** shows the items that pass every condition of the request's filter */
    public static void runRequest(ReportRequest request) {
        // Parses one condition list per filter value, in field order.
        List<LinkedList<FilterCondition>> filter = new ArrayList<LinkedList<FilterCondition>>();
        for (String value : request.getFilter().getValues()) {
            filter.add(FilterCondition.parse(value, false, getRegistrationData()));
        }
        // Requires a window to exist, since instance is used here without a null check.
        instance.rows.clear();
        for (ShadowTarget item : document.getItems()) {
            // An item is shown only if it meets every condition of every field. allMatch is true
            // on an empty list, so a field whose list is empty places no limit.
            if (filter.stream().allMatch(conditions -> conditions.stream().allMatch(c -> c.matches(item)))) {
                instance.rows.add(item);
            }
        }
        instance.model.fireTableDataChanged();
    }

    @Override
    public void filterChanged(boolean reset, FilterToolBar source) {
        // Shows shown items over total items, for example "12 / 40", counted from rows at the time
        // of the call.
        setStatus(rows.size() + " / " + document.getItems().size());
    }

    void setStatus(String message) {
        status.setText(message);
    }

    ShadowTarget getSelectedItem() {
        int row = table.getSelectedRow();
        // No row sorter is set here, so the table row index can be used directly as the index into
        // rows.
        return row < 0 ? null : rows.get(row);
    }

    void search() {
        // Each search replaces the navigator and drops the earlier matches. An empty term finds
        // nothing. When there are matches, the first one is selected at once.
        navigator = new MatchNavigator(notesPane.search(searchField.getText()));
        if (!navigator.getMatches().isEmpty()) {
            navigator.selectMatch(notesPane, 0);
        }
    }

    /** adds, changes or removes the selected item's annotation as the annotation dialog says */
    void annotate() {
        ShadowTarget item = getSelectedItem();
        if (item == null) {
            return;
        }
        // Presetting result to 2 means a dialog closed without a choice cannot reuse an earlier
        // call's result, and the annotation stays unchanged.
        ShadowDialog.result = 2;
        ShadowDialog.show(item, item.getAnnotation());
        if (ShadowDialog.result == 1) {
            // A nonzero id from the dialog is kept, while 0 gets a new id. Example: with existing
            // ids 3 and 7, the new id is 8.
            item.setAnnotation(new Annotation(ShadowDialog.getAnnotationValue() != 0 ? ShadowDialog.getAnnotationValue() : nextAnnotationId(),
                    ShadowDialog.getSelectedItem(), ShadowDialog.getNotes()));
        } else if (ShadowDialog.result == 3) {
            item.setAnnotation(null);
        }
        // Repaints so the icon column shows the new or removed annotation.
        table.repaint();
    }

    private static long nextAnnotationId() {
        long max = 0;
        for (ShadowTarget item : document.getItems()) {
            // Items without an annotation are skipped. With no annotations at all, max stays 0 and
            // the first id is 1.
            max = item.getAnnotation() == null ? max : Math.max(max, item.getAnnotation().getId());
        }
        return max + 1;
    }
}
