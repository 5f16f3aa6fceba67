/*
 * Shows the demo registration prompt. show pauses the controller, starts a wait and records the
 * time; while waiting, cancel, its label, the region menu and the bottom country label are
 * disabled. release ends the wait once the elapsed seconds pass nextPrompt, raising nextPrompt by
 * 3 each time. The text comes from two shared static arrays, one filled per country from Strings.
 * OK opens CodeEntryScreen and the fire or 5 key opens RegionMenu, which returns here through
 * update.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import miki.brass.solitaires.SolitairesGame;

public final class DemoScreen extends BaseScreen {

	private SolitairesGame game;
	private AppController controller;
	public ActivationStore settings;
	private String code;
	private CompletionHandler refresher;
	private boolean waiting = false;
	private long startTime = 0;
	private int pauseSeconds;
	/**
	 * Starts at 3 and only grows; show does not reset it, so every later wait is longer.
	 */
	private int nextPrompt;
	
	public final void show() {
		controller.pause();
		waiting = true;
		startTime = System.currentTimeMillis();
		refresher.play();
		controller.showScreen(this);
	}
	
	/**
	 * Reshows without starting a new wait or resetting the timer, and clears waiting so cancel
	 * works at once; RegionMenu calls this both after a choice and on cancel.
	 */
	public final void update() {
		controller.pause();
		waiting = false;
		refresher.play();
		controller.showScreen(this);
	}
    
    /**
     * Slots 6, 8, 10 and 11 are overwritten by paintOverlay, and because the array is static the
     * changes are shared by every instance.
     */
    public static String demoTextWithCode[] = {
        "In demo games every",
        "~30 sek.~ you will",
        "see this screen.",
        "To avoid it you",
        "have to obtain",
        "registration code in",
        "~Bosnia and Herz.~",
        "send sms to number",
        "~74480~",
        "with message text:",
        "~info af~",
        "cost is ~1.99 euro~,",
        "then you get code.",
        "please enter it",
        "choosing ~enter code~."};

    /**
     * Used unchanged when the stored country is "other", which is also the default when none was
     * saved.
     */
    public static String demoTextBuy[] = {
        "In demo games every",
        "~30 sek.~ you will",
        "see this screen.",
        "To avoid it you",
        "have to obtain",
        "registration code.",
        "You can buy it at:",
        "~http://shop.example~",
        "Cost is ~2.19 $~,",
        "transaction is managed",
        "by ~Plimus~. After that",
        "please enter code",
        "choosing ~enter code~."};
	
    public final void onOk() {
    	// open the code entry form
    	CodeEntryScreen menu = new CodeEntryScreen(game, controller, code, this, refresher, 10);
    	menu.show();
    }

  
	public DemoScreen(SolitairesGame game, AppController controller, ActivationStore settings, String codetext, CompletionHandler refresher) {
		super(controller);
        this.controller = controller;
        this.game = game;
        this.refresher = refresher;
        // Passed to scheduleRedraw in onShow and onCancel.
        pauseSeconds = 30;
        
        this.settings = settings;
        
        this.code = codetext;
        
        
        nextPrompt = 3;
	}
	
    public final void paint(Graphics g) {
    }

    public final void paintOverlay(Graphics g) {
    	screen.getPrimaryStyle().backdrop = controller.getBackgroundColor();
    
    	String drawtext[];
    	Rect b = AppController.getScreenArea();
    
    
        // A country key other than "other" must have at least four lines in Strings, since lines 0
        // to 3 are read.
        String countrykey = settings.getString("country", "other");
        if ("other".equals(countrykey)) {
        	drawtext = demoTextBuy;
        }
        // draw registration information
        else {
	        // Entries 0 and 1 of the country's Strings lines fill slots 6 and 8, entry 2 followed
	        // by the code, or by the controller's game id when code is null, fills slot 10, and
	        // entry 3 goes into the cost line at slot 11.
	        demoTextWithCode[6] = "~"+Strings.getLines(countrykey)[0]+"~";
	        demoTextWithCode[8] = "~"+Strings.getLines(countrykey)[1];
	        if (code != null) {
	        	demoTextWithCode[10] = "~"+Strings.getLines(countrykey)[2]+code+"~";
	        }
	        else {
	        	demoTextWithCode[10] = "~"+Strings.getLines(countrykey)[2]+controller.getGameId()+"~";
	        }
	        demoTextWithCode[11] = "cost is ~"+Strings.getLines(countrykey)[3]+"~,";
	        drawtext = demoTextWithCode;
        }
        
        screen.getPrimaryStyle().drawText(g, b.x, b.y, b.width, b.height, drawtext, Graphics.TOP | Graphics.VCENTER);            
	    
		// While waiting the main text is still drawn, only the country label below is left out.
		if (waiting) {
			return;
		}
	    // draw the country label at the bottom
	    TextFont font = screen.getSecondaryStyle();
	    
	    int fontheight = font.getHeight();
	    // Places the label one font height above the screen bottom plus one pixel, across the full
	    // area width.
	    font.drawText(g,  b.x, screen.getHeight()-fontheight+1, b.width, fontheight, 
	    		"country", Graphics.TOP | Graphics.VCENTER);
	 }

    public final void onCancel() {
    	// Cancel has no effect during the wait, matching the empty label getCancelLabel returns
    	// then.
    	if (waiting) {
    		return;
    	}
    	controller.scheduleRedraw(pauseSeconds);
    	AppController.setCurrentScreen(null);
    	controller.popScreen();
    }
    
    public final void onShow() {
    	controller.scheduleRedraw(pauseSeconds);
    }
    
    public final String getCancelLabel() {
    	if (!waiting)
    		return Strings.get("cancel");
    	else
    		return "";
    }
    
    public final String getOkLabel() {
    	return Strings.get("hascode");
    }
    
    public final boolean isBusy() {
    	return true;
    }
    
    public final boolean isTransparent() {
    	return false;
    }

    /**
     * Acts only while waiting: 4 seconds after show with nextPrompt at 3 ends the wait and sets
     * nextPrompt to 6; at exactly 3 seconds nothing happens because the test is strict.
     */
    public final void release() {
    	if (waiting) {
    		long sincestart = System.currentTimeMillis() - startTime;
    		long seconds = sincestart / 1000;
    		if (seconds > nextPrompt) {
    			nextPrompt += 3;
    			refresher.play();
    			waiting = false;
    			this.screen.repaint();
    		}
    	}
    	
    	
    }
    
    public final void onKeyPressed(int key) {
    	int keyaction = AppController.translateKey(key);
    	
        // -7: right soft key, -6: left soft key, -5: fire
        if (keyaction == -7) {            
        	onCancel();
           return;
        }
        // -6 reaches onOk even while waiting, so a code can be entered during the wait, while -5
        // and the 5 key open the region menu only after it.
        switch (keyaction) {
        	case -6:
        		onOk();
        		return;
        		
        	case -5:
        	case Canvas.KEY_NUM5:
                if (waiting) {
                   return;
                }
                RegionMenu menu = new RegionMenu(controller, this, settings);
                menu.show();
        	return;
        }
    }

}
