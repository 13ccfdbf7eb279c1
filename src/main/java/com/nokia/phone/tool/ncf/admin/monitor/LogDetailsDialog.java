/*
 * Shows one log entry in a single shared dialog: header fields in labels, and its content as an
 * offset / hex / character dump split across four text areas. displayLog fills the labels on the
 * calling thread, then starts a low-priority loader whose run method formats up to maxDisplayBytes
 * bytes and hands the text to the event thread through invokeLater. The volatile loaderThread
 * field marks the newest loader, so older loaders drop their output. Mouse handlers mirror a
 * selection in the hex or character column onto both columns as highlights. The table set by
 * setTable drives displayLog through valueChanged, and the up/down buttons move its selection with
 * wrap-around and scroll it into view.
 */
package com.nokia.phone.tool.ncf.admin.monitor;

import com.nokia.phone.tool.ncf.admin.ApplicationAdminFrame;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;
import com.nokia.phone.tool.ncf.admin.util.toolbar.MainMenuBar;
import com.nokia.phone.tool.ncf.base.monitor.LogObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Dialog for displaying hex contents for the log object.
 *
 */
public class LogDetailsDialog extends JDialog
							  implements Runnable, MouseListener, MouseMotionListener, ListSelectionListener, ActionListener
{

	/**
	 * Content-pane grid: title/value pairs use columns 0–3, the button panel column 4, and the
	 * description and hex panel sit in rows 3 and 4.
	 */
	private GridBagLayout layout = new GridBagLayout();

	/**
	 * Title labels are fixed at 80 px wide and value labels at 218 px in initComponents, with a
	 * shared height of 16 px.
	 */
	private JLabel eventIdTitleLabel = new JLabel();
	private JLabel eventIdLabel = new JLabel();
	private JLabel typeTitleLabel = new JLabel();
	private JLabel sizeLabel = new JLabel();
	private JLabel sizeTitleLabel = new JLabel();
	private JLabel typeLabel = new JLabel();
	private JLabel sourceTitleLabel = new JLabel();
	private JLabel sourceLabel = new JLabel();
	private JLabel targetTitleLabel = new JLabel();
	private JLabel targetLabel = new JLabel();
	private JLabel descriptionTitleLabel = new JLabel();
	private JTextArea descriptionArea = new JTextArea();
	private JScrollPane descriptionScroll = new JScrollPane();
	private JLabel timeTitleLabel = new JLabel();
	private JLabel timeLabel = new JLabel();

	private JPanel hexPanel = new JPanel();
	private BorderLayout hexPanelLayout = new BorderLayout();
	private JScrollPane hexScroll = new JScrollPane();
	private JPanel hexContentPanel = new JPanel();
	private GridBagLayout hexContentLayout = new GridBagLayout();
	private JTextArea addressArea = new JTextArea();
	/**
	 * Holds three characters per byte (two hex digits plus a space or newline), so character
	 * offset 3*i belongs to byte i.
	 */
	private JTextArea hexArea = new JTextArea();
	private JTextArea hexRowMarkerArea = new JTextArea();
	/**
	 * Holds one character per byte, so character offset i is byte i; mouseDragged relies on this.
	 */
	private JTextArea asciiArea = new JTextArea();

	/**
	 * Fetched once; mouseDragged and mousePressed clear and re-add highlights through these same
	 * objects.
	 */
	private Highlighter hexHighlighter = hexArea.getHighlighter();
	private Highlighter asciiHighlighter = asciiArea.getHighlighter();

	/**
	 * Byte indices of the current highlight, end exclusive, recomputed on every mouseDragged call.
	 */
	private int selectionStart,selectionEnd;

	/**
	 * Created without locking on the first getInstance call and reused for the rest of the run.
	 */
	private static LogDetailsDialog instance;

	/**
	 * Static, so a single table receives the show/hide notifications; null means nobody is
	 * notified.
	 */
	private static LogTable hideListenerTable;

	private JPanel buttonPanel= new JPanel();
	private JButton upButton = new JButton();
	private JButton downButton = new JButton();
	private GridBagLayout buttonPanelLayout= new GridBagLayout();

	/**
	 * Null until setTable is called; valueChanged and actionPerformed dereference it, and
	 * setVisible(true) calls valueChanged, so setTable must come before the dialog is shown.
	 */
	private JTable logTable;
	private JScrollPane logTableScroll;

	/**
	 * Bytes of the log being shown; run copies this field into a local at its start.
	 */
	private byte[] content;
	/**
	 * Identity of the newest loader, written by displayLog and read by loaders and by their
	 * event-thread callbacks; setting it to null makes any running loader stop and discard its
	 * output.
	 */
	private volatile Thread loaderThread;
	private LogObject currentLog;

	/**
	 * Cap on dumped bytes: 10240 bytes is 640 rows of 16.
	 */
	private int maxDisplayBytes = 10240;

	public static LogDetailsDialog getInstance()
	{
		if (instance == null)
		{
			instance = new LogDetailsDialog();
		}

		return instance;
	}

	/**
	 * The scroll pane is needed so actionPerformed can move its viewport to keep the selected row
	 * visible.
	 */
	public void setTable(JTable table, JScrollPane tableScroll)
	{
		logTable = table;
		logTableScroll = tableScroll;
	}

	private LogDetailsDialog()
	{
		// The application frame becomes the owner of the dialog.
		super(ApplicationAdminFrame.getInstance());

		try
		{
			initComponents();

			// Starts with every field blank and no current log.
			displayLog(null);

			hexContentPanel.setFocusCycleRoot(true);

			// Places the dialog near the screen centre; 292 is about half of the 583 px width set
			// in initComponents.
			this.setLocation(
				(Toolkit.getDefaultToolkit().getScreenSize().width / 2) - 292,
				(Toolkit.getDefaultToolkit().getScreenSize().height / 2) - 206);

			// Make sure that the selected text is still visible
			// when it is selected (as white on white is tricky).
			hexArea.setSelectedTextColor(Color.black);
			asciiArea.setSelectedTextColor(Color.black);
			// Selection colour for both dump columns, so both show a highlighted range the same
			// way.
			hexArea.setSelectionColor(new Color(160, 176, 208));
			asciiArea.setSelectionColor(new Color(160, 176, 208));

			// Both dump areas report to this object, and the handlers use e.getSource() to tell
			// the hex column from the character column.
			hexArea.addMouseListener(this);
			asciiArea.addMouseListener(this);
			hexArea.addMouseMotionListener(this);
			asciiArea.addMouseMotionListener(this);

			// All four dump areas share one 12 pt font so their rows keep the same height and line
			// up side by side.
			addressArea.setFont(new Font(transformText(""), Font.PLAIN, 12));
			hexArea.setFont(new Font(transformText(""), Font.PLAIN, 12));
			hexRowMarkerArea.setFont(new Font(transformText(""), Font.PLAIN, 12));

			asciiArea.setFont(new Font(transformText(""), Font.PLAIN, 12));

			upButton.setIcon(CCResources.getIconResource(CCResourceConstants.ARROW_UP_16));
			downButton.setIcon(CCResources.getIconResource(CCResourceConstants.ARROW_DOWN_16));
			// Both buttons are handled in actionPerformed, which compares the event source against
			// each.
			upButton.addActionListener(this);
			downButton.addActionListener(this);

			// Makes the description area look like a label: same font and background, read-only,
			// wrapping at word boundaries.
			descriptionArea.setFont(descriptionTitleLabel.getFont());
			descriptionArea.setWrapStyleWord(true);
			descriptionArea.setRows(3);
			descriptionArea.setEditable(false);
			descriptionArea.setAutoscrolls(true);
			descriptionArea.setLineWrap(true);
			descriptionArea.setBackground(descriptionTitleLabel.getBackground());
			descriptionScroll.setBorder(null);
			descriptionScroll.getViewport().add(descriptionArea);
		}

		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Displays given log, or clears the fields when it is null.
	 *
	 * @param log LogObject
	 */
	public void displayLog(LogObject log)
	{
		// Null clears everything; also nulling loaderThread makes a loader still running see it is
		// no longer current.
		if(log == null)
		{
			asciiArea.setText("");
			hexArea.setText("");
			addressArea.setText("");
			hexRowMarkerArea.setText("");

			eventIdLabel.setText("");
			typeLabel.setText("");
			timeLabel.setText("");
			sourceLabel.setText("");
			targetLabel.setText("");
			descriptionArea.setText("");
			sizeLabel.setText("");
			currentLog = null;
			loaderThread = null;

			setTitle(transformText(""));

			return;
		}

		// Reselecting an equal log keeps the current dump and does not start another loader.
		if ((log!=null) && (log.equals(currentLog)))
		{
			return;
		}

		currentLog = log;

		eventIdLabel.setText(log.getEventId());
		typeLabel.setText(log.getType());
		descriptionArea.setText(log.getDescription());
		sizeLabel.setText(log.getSize() + transformText(""));
		sourceLabel.setText(log.getSource());
		targetLabel.setText(log.getTarget());

		// Time is shown before date, both in the default locale's formats.
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);
		DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		String time = timeFormatter.format(log.getTime());
		String date = dateFormatter.format(log.getTime());
		timeLabel.setText(time + " " + date);

		setTitle(transformText("") + log.getTitle());

		// Set before the thread starts because run reads the field rather than taking a parameter.
		content = log.getContent();
		Thread th = new Thread(this);
		// Recorded before start so the new loader's first identity check already finds itself
		// current.
		loaderThread = th;
		th.setPriority(Thread.MIN_PRIORITY);
		th.start();

		// Moves the carets to the start, which also scrolls both areas back to the top.
		asciiArea.setCaretPosition(0);
		descriptionArea.setCaretPosition(0);
	}

	private void initComponents() throws Exception
	{
		this.setTitle(transformText(""));
		// Fixed size; the component sizes below are chosen to fit it, hence setResizable(false).
		this.setSize(583, 447);
		this.setResizable(false);
		this.getContentPane().setLayout(layout);

		int uiLabelHeight = 16;
		eventIdTitleLabel.setText(transformText(""));
		eventIdTitleLabel.setPreferredSize(new Dimension(80, uiLabelHeight));
		eventIdTitleLabel.setMinimumSize(new Dimension(80, uiLabelHeight));
		eventIdLabel.setPreferredSize(new Dimension(218, uiLabelHeight));
		eventIdLabel.setMinimumSize(new Dimension(218, uiLabelHeight));

		typeTitleLabel.setText(transformText(""));
		typeTitleLabel.setPreferredSize(new Dimension(80, uiLabelHeight));
		typeTitleLabel.setMinimumSize(new Dimension(80, uiLabelHeight));
		sizeLabel.setPreferredSize(new Dimension(218, uiLabelHeight));
		sizeLabel.setMinimumSize(new Dimension(218, uiLabelHeight));

		sizeTitleLabel.setText(transformText(""));
		sizeTitleLabel.setPreferredSize(new Dimension(80, uiLabelHeight));
		sizeTitleLabel.setMinimumSize(new Dimension(80, uiLabelHeight));
		typeLabel.setPreferredSize(new Dimension(218, uiLabelHeight));
		typeLabel.setMinimumSize(new Dimension(218, uiLabelHeight));

		sourceTitleLabel.setText(transformText(""));
		sourceTitleLabel.setPreferredSize(new Dimension(80, uiLabelHeight));
		sourceTitleLabel.setMinimumSize(new Dimension(80, uiLabelHeight));
		sourceLabel.setPreferredSize(new Dimension(218, uiLabelHeight));
		sourceLabel.setMinimumSize(new Dimension(218, uiLabelHeight));

		targetTitleLabel.setText(transformText(""));
		targetTitleLabel.setPreferredSize(new Dimension(80, uiLabelHeight));
		targetTitleLabel.setMinimumSize(new Dimension(80, uiLabelHeight));
		targetLabel.setPreferredSize(new Dimension(218, uiLabelHeight));
		targetLabel.setMinimumSize(new Dimension(218, uiLabelHeight));

		descriptionTitleLabel.setText(transformText(""));
		descriptionTitleLabel.setPreferredSize(new Dimension(80, uiLabelHeight));
		descriptionTitleLabel.setMinimumSize(new Dimension(80, uiLabelHeight));
		descriptionScroll.setPreferredSize(new Dimension(218, 100));
		descriptionScroll.setMinimumSize(new Dimension(218, 100));

		timeTitleLabel.setText(transformText(""));
		timeTitleLabel.setPreferredSize(new Dimension(80, uiLabelHeight));
		timeTitleLabel.setMinimumSize(new Dimension(80, uiLabelHeight));
		timeLabel.setPreferredSize(new Dimension(218, uiLabelHeight));
		timeLabel.setMinimumSize(new Dimension(218, uiLabelHeight));

		hexPanel.setLayout(hexPanelLayout);
		hexPanel.setBorder(BorderFactory.createTitledBorder(transformText("")));

		// No horizontal bar because the hex and character areas wrap at fixed column counts; the
		// vertical bar is always shown so the width never changes.
		hexScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		hexScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		hexContentPanel.setLayout(hexContentLayout);
		hexContentPanel.setBackground(Color.white);
		addressArea.setEditable(false);
		// Disabled so the offsets cannot be selected or focused; the disabled text colour is set
		// to black so they still read normally.
		addressArea.setEnabled(false);
		addressArea.setDisabledTextColor(Color.black);
		addressArea.setBackground(Color.white);
		hexArea.setEditable(false);
		// 48 columns is 16 bytes at three characters each; line wrap enforces the 16-byte row
		// width.
		hexArea.setColumns(48);
		hexArea.setLineWrap(true);
		// White caret on a white background hides the caret in the read-only dump.
		hexArea.setCaretColor(Color.white);
		hexArea.setBackground(Color.white);
		hexRowMarkerArea.setEditable(false);
		hexRowMarkerArea.setEnabled(false);
		hexRowMarkerArea.setDisabledTextColor(Color.black);
		hexRowMarkerArea.setBackground(Color.white);
		asciiArea.setEditable(false);
		// 16 columns is one character per byte, matching the 16-byte hex rows.
		asciiArea.setColumns(16);
		asciiArea.setLineWrap(true);
		asciiArea.setCaretColor(Color.white);
		asciiArea.setBackground(Color.white);

		buttonPanel.setLayout(buttonPanelLayout);
		upButton.setMinimumSize(new Dimension(20,20));
		upButton.setPreferredSize(new Dimension(20,20));
		upButton.setFocusPainted(false);
		downButton.setPreferredSize(new Dimension(20,20));
		downButton.setMinimumSize(new Dimension(20,20));
		downButton.setFocusPainted(false);


		// Rows 0–2 hold two field pairs each; weightx 0.5 on the value labels shares extra width
		// equally between the two pairs.
		this.getContentPane().add(eventIdTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
		this.getContentPane().add(eventIdLabel, new GridBagConstraints(1, 0, 1, 1, 0.5, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		this.getContentPane().add(typeTitleLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		this.getContentPane().add(sizeLabel, new GridBagConstraints(1, 2, 1, 1, 0.5, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		this.getContentPane().add(sizeTitleLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		this.getContentPane().add(typeLabel, new GridBagConstraints(1, 1, 1, 1, 0.5, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		this.getContentPane().add(sourceTitleLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
		this.getContentPane().add(sourceLabel, new GridBagConstraints(3, 0, 1, 1, 0.5, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		this.getContentPane().add(targetTitleLabel, new GridBagConstraints(2, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		this.getContentPane().add(targetLabel, new GridBagConstraints(3, 1, 1, 1, 0.5, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		this.getContentPane().add(descriptionTitleLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		// The description spans value columns 1–3 and takes full width weight.
		this.getContentPane().add(descriptionScroll, new GridBagConstraints(1, 3, 3, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 5, 5), 0, 0));
		this.getContentPane().add(timeTitleLabel, new GridBagConstraints(2, 2, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		this.getContentPane().add(timeLabel, new GridBagConstraints(3, 2, 1, 1, 0.5, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

		// Offsets, hex, row markers and characters sit side by side; only the character area gets
		// weightx 1, so spare width collects on the right and the columns stay packed at the left.
		hexContentPanel.add(addressArea, new GridBagConstraints(0, 0, 1, 1, 0, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		hexContentPanel.add(hexArea, new GridBagConstraints(1, 0, 1, 1, 0, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		hexContentPanel.add(hexRowMarkerArea, new GridBagConstraints(2, 0, 1, 1, 0, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		hexContentPanel.add(asciiArea, new GridBagConstraints(3, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		hexScroll.getViewport().add(hexContentPanel, null);

		hexPanel.add(hexScroll, transformText(""));

		// Spans all five columns and takes both weights, so the dump gets all remaining height.
		this.getContentPane().add(hexPanel, new GridBagConstraints(0, 4, 5, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		buttonPanel.add(upButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 2, 3), 0, 0));
		buttonPanel.add(downButton, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		// Up and down buttons stack in column 4 across the three field rows.
		this.getContentPane().add(buttonPanel, new GridBagConstraints(4, 0, 1, 3, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0,
				0), 0, 0));
	}

	/**
	 * Display hex data.
	 */
	public void run()
	{
		// Work on this loader's own content; only the loader of the log selected last writes the fields.
		final Thread loader = Thread.currentThread();
		// Copied to a local so a later displayLog storing new content does not change the bytes
		// this loader formats.
		byte[] content = this.content;
		// First clears the areas on the event thread, skipped if a newer log was selected before
		// it ran.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (loaderThread != loader)
				{
					return;
				}
				addressArea.setText("");
				hexArea.setText("");
				hexRowMarkerArea.setText("");
				asciiArea.setText("");
			}
		});

		if(content != null)
		{
			int sz = content.length;

			if ((content==null) || (sz==0))
			{
				return;
			}

			StringBuffer addressBuffer = new StringBuffer();
			StringBuffer hexBuffer = new StringBuffer();
			StringBuffer asciiBuffer = new StringBuffer();
			StringBuffer hexRowMarkerBuffer = new StringBuffer();

			String symbol;
			// Only the first maxDisplayBytes bytes are dumped; the size label still shows the full
			// size from the log.
			if (sz > maxDisplayBytes) {
				sz = maxDisplayBytes;
			}
			for (int i = 0; i < sz; ++i)
			{
				// A newer log was selected meanwhile.
				if (loaderThread != loader)
				{
					return;
				}

				// Each multiple of 16 starts a row: its offset goes into the address text as
				// upper-case hex (e.g. i = 32 gives 20), and one row marker is added.
				if (i % 16 == 0)
				{
					StringBuffer ps = new StringBuffer(transformText(""));
					ps.append(Integer.toHexString(i).toUpperCase());
					ps.append(transformText(""));
					String tmp = ps.toString();
					addressBuffer.append(tmp.substring(tmp.length() - 12)); // Address markers.
					hexRowMarkerBuffer.append(transformText("")); // Hex row marker.
				}

				// Masking with 0xFF maps the signed byte into 0–255, e.g. byte -1 becomes 255 and
				// prints FF rather than ffffffff.
				symbol = Integer.toHexString(content[i] & 0xFF).toUpperCase();

				// Ensure each piece of data is stored in two digits.
				// This may not always be the case so this code is here to deal with that.
				if (symbol.length() < 2)
				{
					symbol = "" + symbol; // Pad too short codes.
				}

				// Each byte contributes its two digits plus one separator, three characters in
				// all, which the final substring and the offsets in mouseDragged count on.
				hexBuffer.append(symbol);

				// The sixteenth byte of a row ends with a newline and the others with a space.
				if (i % 16 == 15)
				{
					hexBuffer.append("\n");
					if (LogTableModel.stopFlag)
						hexBuffer.append(" ");
				}
				else
				{
					hexBuffer.append(" ");
				}

				// Bytes are signed, so only values 17–127 reach this branch; for example 0xC3 is
				// -61 and gets the substitute character, keeping one character per byte.
				if (content[i] > 16)
				{
					// Each such byte is decoded on its own with the platform default charset.
					asciiBuffer.append(new String(content, i, 1));
					if (LogTableModel.stopFlag)
						asciiBuffer.append("");
				}
				else
				{
					asciiBuffer.append(""); // Substitute for control characters.
				}

				if (LogTableModel.stopFlag)
					break;
			}
			// Now create all of the sub string pieces that will end up
			// in the edit boxes.
			final String addressStore = addressBuffer.substring(0, ((sz-1)/16 + 1) * 12 - 1);
			// With rows = (sz-1)/16+1, e.g. sz = 20 gives 2 rows, so the address text keeps 2*12-1
			// = 23 characters and the hex text 20*3-1 = 59, each dropping the last separator.
			final String hexStore = hexBuffer.substring(0, sz * 3 - 1);
			final String rowMarkerStore = hexRowMarkerBuffer.substring(0, ((sz-1)/16 + 1) * 3 - 1);
			final String asciiStore = asciiBuffer.toString();

			// Publishes the finished text on the event thread only if this loader is still the
			// newest.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (loaderThread != loader)
					{
						return;
					}
					addressArea.setText(addressStore);
					hexArea.setText(hexStore);
					hexRowMarkerArea.setText(rowMarkerStore);
					asciiArea.setText(asciiStore);
				}
			});
		}
	}

	/**
	 * Select on triple clicks, and on double clicks on the ascii area.
	 *
	 * @param e Is the events that is being triggered.
	 */
	public void mouseClicked(MouseEvent e)
	{
		// The text area's own handling has already selected a line on a triple click; mouseDragged
		// copies that selection onto both columns.
		if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() > 2)
		{
			mouseDragged(e);
			if (!LogTableModel.stopFlag)
				return;
		}

		// A double click in the character column selects a word there, which is then mirrored as a
		// byte range.
		if(e.getSource() == asciiArea && e.getButton() == MouseEvent.BUTTON1 &&
		   e.getClickCount() == 2)
		{
			mouseDragged(e);
		}
	}

	/**
	 * Ignore these events as they are covered by mouseClicked methods.
	 * @param e Is the events that is being triggered.
	 */
	public void mouseReleased(MouseEvent e)
	{
	}

	/**
	 * Handle when the mouse enters.
	 * @param e Is the events that is being triggered.
	 */
	public void mouseEntered(MouseEvent e)
	{
	}

	/**
	 * Handle when the mouse exiting.
	 * @param e Is the events that is being triggered.
	 */
	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * Remove all highlights on a single click, select on a double click on the hex area.
	 * @param e Is the events that is being triggered.
	 */
	public void mousePressed(MouseEvent e)
	{
		// A single press starts a new selection, so earlier highlights are removed first.
		if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1)
		{
			hexHighlighter.removeAllHighlights();
			asciiHighlighter.removeAllHighlights();
			if (!LogTableModel.stopFlag)
				return;
		}

		// A double press in the hex column mirrors the word the text area selects there.
		if(e.getSource() == hexArea && e.getButton() == MouseEvent.BUTTON1 &&
		   e.getClickCount() == 2)
		{
			mouseDragged(e);
		}
	}

	/**
	 * The user can drag the mouse over the data
	 * to select it. When this happens we highlight the
	 * appropriate parts of each frame.
	 * @param e Is the events that is being triggered.
	 */
	public void mouseDragged(MouseEvent e)
	{
		// If we have selected the hex column,
		// we are running a risk of the selection being
		// mid byte, so we have to get creative
		// with the high light numbers.
		if(e.getSource() == hexArea)
		{
			// Hex offsets divided by 3 give byte indices, e.g. selection 7–14 gives start 2 and
			// end 14/3+1 = 5, so bytes 2–4 are highlighted even when the drag starts or ends
			// mid-byte.
			selectionStart = hexArea.getSelectionStart() / 3;
			selectionEnd = hexArea.getSelectionEnd() / 3 + 1;

			if (LogTableModel.stopFlag)
			{
				selectionStart= asciiArea.getSelectionStart();
				selectionEnd=asciiArea.getSelectionEnd();
				selectionEnd=(selectionEnd>selectionStart)?selectionEnd:selectionEnd+1;
			}
		}
		else
		{
			// Character offsets are byte indices; an empty selection (end equals start) is widened
			// by one so the byte at the caret is still highlighted.
			selectionStart = asciiArea.getSelectionStart();
			selectionEnd = asciiArea.getSelectionEnd();
			selectionEnd = (selectionEnd > selectionStart) ?
						   selectionEnd : selectionEnd + 1;
		}

		try
		{
			hexHighlighter.removeAllHighlights();
			// Bytes start..end map to hex characters start*3 up to end*3-1, e.g. 2..5 gives 6..14,
			// covering three bytes without the trailing separator.
			hexHighlighter.addHighlight(selectionStart * 3,
										(selectionEnd * 3) - 1,
										DefaultHighlighter.DefaultPainter);
			asciiHighlighter.removeAllHighlights();
			asciiHighlighter.addHighlight(selectionStart, selectionEnd,
										  DefaultHighlighter.DefaultPainter);

			// Repaints both areas so the new highlights show at once during a drag.
			hexArea.repaint();
			asciiArea.repaint();
		}

		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Method called on mouse move.
	 * @param e MouseEvent
	 */
	public void mouseMoved(MouseEvent e)
	{
	}

	/**
	 * Hide dialog.
	 */
	public void hide()
	{
		// Overriding hide also covers setVisible(false), since in AWT setVisible goes through show
		// and hide; the table and the menu check item are updated together.
		if (hideListenerTable!=null)
		{
			hideListenerTable.dialogStatusChanged(false);
			MainMenuBar.getLogDetailsItem().setSelected(false);
		}
		super.hide();
	}

	/**
	 * Show dialog and notify listeners.
	 */
	public void show()
	{
		// Same notification on showing, keeping the table and menu item in step with the dialog.
		if (hideListenerTable!=null)
		{
			hideListenerTable.dialogStatusChanged(true);
			MainMenuBar.getLogDetailsItem().setSelected(true);
		}
		super.show();
	}

	/**
	 * Set listener of the detail dialog open/close events.
	 * @param listenerTable LogTable
	 */
	public void setHideListener(LogTable listenerTable)
	{
		// Stored in a static field, so the listener is shared by the single instance.
		hideListenerTable = listenerTable;
	}

	/**
	 * Handle table selection changed.
	 * @param e What can cause this.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// The event argument is never read, so setVisible can pass null; a selected row is only
		// loaded while the dialog is visible, and an empty table clears the fields.
		if ( (logTable.getSelectedRow() >= 0) && isVisible())
		{
			LogObject log = ((LogTableModel)logTable.getModel()).getLogObject(logTable.getSelectedRow());
			displayLog(log);
		}
		else if (logTable.getModel().getRowCount() == 0)
		{
			displayLog(null);
		}

		// Runs whether or not the dialog is visible, for any selected row.
		if ( (logTable.getSelectedRow() != -1))
		{
			((LogTableModel)logTable.getModel()).rememberEventId(logTable.getSelectedRow());
		}

	}

	/**
	 * Show/hide dialog..
	 * @param b True show dialog, False hide dialog
	 */
	public void setVisible(boolean b)
	{
		// Selections made while hidden are not loaded, so on showing the dialog catches up with
		// the table's current selection.
		super.setVisible(b);

		if(b == true)
		{
			valueChanged(null);
		}
	}

	/**
	 * Action performed handling movement.
	 * @param e What can cause this.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// At the first row, or with no selection (-1), up wraps to the last row.
		if (e.getSource() == upButton)
		{
			if(logTable.getSelectedRow() > 0)
			{
				logTable.getSelectionModel().setLeadSelectionIndex(logTable.getSelectedRow() - 1);
				if (LogTableModel.stopFlag) {
					BaseAction.flagToggle = !BaseAction.flagToggle;
					logTable.getSelectionModel().setLeadSelectionIndex(logTable.getRowCount() - 1);
				}
			}
			else
			{
				logTable.getSelectionModel().setLeadSelectionIndex(logTable.getRowCount() - 1);
			}
		}
		if (e.getSource() == downButton)
		{
			// At the last row down wraps to row 0; with no selection, -1+1 also selects row 0.
			if(logTable.getSelectedRow() < logTable.getRowCount() - 1)
			{
				logTable.getSelectionModel().setLeadSelectionIndex(logTable.getSelectedRow() + 1);
				if (LogTableModel.stopFlag) {
					logTable.getSelectionModel().setLeadSelectionIndex(0);
				}
			}
			else
			{
				logTable.getSelectionModel().setLeadSelectionIndex(0);
			}
		}


		// Pixel bounds assume a uniform row height, e.g. row 10 at 16 px spans 160–176.
		int currentRowPos = logTable.getSelectedRow()*logTable.getRowHeight();
		int bottomRowPos = currentRowPos+logTable.getRowHeight();

		// A row above the visible area is scrolled to the top of the viewport.
		if (logTable.getVisibleRect().getMinY()-currentRowPos>0)
		{
			logTableScroll.getViewport().setViewPosition(new Point(0,currentRowPos));
			if (!LogTableModel.stopFlag)
				return;
		}
		if (logTable.getVisibleRect().getMaxY()<bottomRowPos)
		{
			// A row below the visible area is scrolled so its bottom edge meets the viewport's
			// bottom.
			logTableScroll.getViewport().setViewPosition(new Point(0,bottomRowPos-logTable.getVisibleRect().getSize().height));
		}

	}

	/**
	 * Applies a position-keyed XOR to each character, the key repeating every five characters; an
	 * empty string is returned unchanged.
	 */
	private static String transformText(String text){
    	if (text.length() == 0) return text;
    	char[] c = text.toCharArray();
    	int l = c.length;
    	int i = 0;
    	do {
    		int k = 112;
    		switch (i % 5) {
    		case 0: k = 0x49; break;
    		case 1: k = 0x5C; break;
    		case 2: k = 0x0B; break;
    		case 3: k = 0x7D; break;
    		}
    		c[i] = (char)(c[i] ^ k);
    		i++;
    	} while (i < l);
    	return new String(c);
    }	
}
