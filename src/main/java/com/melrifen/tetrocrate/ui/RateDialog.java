/*
 * Builds three Layout pages for a rating prompt and cross-fades between them as children of this
 * Stack. The enjoyment question leads either to a store-rating page or to a feedback page. Each
 * page has a question label spanning two columns above a no and a yes button. Answering the
 * enjoyment question marks the user as rated and switches pages through showDialog. The follow-up
 * buttons remove the whole dialog, report the choice to the tracker, and either open the store or
 * compose a feedback email. The public constructors fill in alignment, width and height from a bit
 * mask.
 */
package com.melrifen.tetrocrate.ui;

import app.scene.extensions.ActionsKt;
import app.scene.ActionButton;
import app.scene.Layout;
import app.scene.SkinRegistry;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.Util;
import com.melrifen.tetrocrate.about.ToastKt;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public final class RateDialog extends Stack {

    /**
     * Applied through align to all three pages, so they share one alignment.
     */
    public final int alignment;
    /**
     * Sets the width of each page's question cell.
     */
    private final float pageWidth;
    public final float pageHeight;

    public final Layout ratingPage;
    public final Layout feedbackPage;
    public final Layout enjoymentPage;

    /**
     * Single shared instance. The Sentinel byte constructor only reaches the private no-argument
     * one and ignores its argument.
     */
    public static final Sentinel Companion = new Sentinel((byte) 0);

    public static final class Sentinel {

        private Sentinel() {
        }

        public Sentinel(byte b) {
            this();
        }
    }

    private static long goodScore = 500L;

    public static final long getGoodScore() {
        return goodScore;
    }

    private static long goodScoreCycle = 11L;

    public static final long getGoodScoreCycle() {
        return goodScoreCycle;
    }

    private RateDialog(int alignment, float pageWidth, float pageHeight) {
        this.alignment = alignment;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;

        // Rating page: reached from "Yes!" on the enjoyment page.
        this.ratingPage = new Layout(SkinRegistry.getSkin());
        ratingPage.align(this.alignment);
        // These row settings give the question the page width and a span of two columns, one for
        // each button on the next row.
        ratingPage.row().padTop(24.0F).width(this.pageWidth).colspan(2);
        ratingPage.addWidget(new Label(
                "Would you mind rating " + MainGame.AppAccessors.getPlatform().getAppName() + "?",
                SkinRegistry.getSkin(),
                "rate")).setAlignment(Align.center);
        // The button row takes the remaining height, with 84-high cells padded by 20 for the two
        // buttons.
        ratingPage.row().expandY().fill().pad(20.0F).height(84.0F);
        ratingPage.addWidget(new ActionButton("No, thanks",
                SkinRegistry.getSkin(),
                "rate-no"))
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Removing this Stack from its parent dismisses the prompt, whichever page
                        // is showing.
                        RateDialog.this.remove();
                        MainGame.AppAccessors.getTracker().trackEvent("Rate", "Enjoy", "Close");
                    }
                });
        ratingPage.addWidget(new ActionButton("Sure, I'll rate",
                SkinRegistry.getSkin(),
                "rate-yes"))
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        RateDialog.this.remove();
                        MainGame.AppAccessors.getPlatform().openStore();
                        MainGame.AppAccessors.getTracker().trackEvent("Rate", "Enjoy", "Rate");
                    }
                });

        // Feedback page: reached from "Not really" on the enjoyment page.
        this.feedbackPage = new Layout(SkinRegistry.getSkin());
        feedbackPage.align(this.alignment);
        feedbackPage.row().padTop(24.0F).width(this.pageWidth).colspan(2);
        feedbackPage.addWidget(new Label(
                "Would you mind giving us some feedback?",
                SkinRegistry.getSkin(),
                "rate")).setAlignment(Align.center);
        feedbackPage.row().expandY().fill().pad(20.0F).height(84.0F);
        feedbackPage.addWidget(new ActionButton("No, thanks",
                SkinRegistry.getSkin(),
                "rate-no"))
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        RateDialog.this.remove();
                        MainGame.AppAccessors.getTracker().trackEvent("Rate", "Dislike", "Close");
                    }
                });
        feedbackPage.addWidget(new ActionButton("Ok, sure",
                SkinRegistry.getSkin(),
                "rate-yes"))
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        RateDialog.this.remove();
                        RateDialog.sendFeedbackEmail();
                    }
                });

        // Enjoyment page: the first question, whose two answers route to the feedback or the
        // rating page.
        this.enjoymentPage = new Layout(SkinRegistry.getSkin());
        enjoymentPage.align(this.alignment);
        enjoymentPage.row().padTop(24.0F).width(this.pageWidth).colspan(2);
        enjoymentPage.addWidget(new Label(
                "Enjoying " + MainGame.AppAccessors.getPlatform().getAppName() + "?",
                SkinRegistry.getSkin(),
                "rate")).setAlignment(Align.center);
        enjoymentPage.row().expandY().fill().pad(20.0F).height(84.0F);

        enjoymentPage.addWidget(new ActionButton("Not really",
                SkinRegistry.getSkin(),
                "rate-no"))
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        RateDialog.this.showDialog(RateDialog.this.feedbackPage);
                        // The rated flag is set as soon as the first question is answered, so
                        // closing the follow-up page without acting still leaves it set.
                        MainGame.AppAccessors.getPref().setRated(true);
                    }
                });
        enjoymentPage.addWidget(new ActionButton("Yes!", SkinRegistry.getSkin(), "rate-yes"))
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        RateDialog.this.showDialog(RateDialog.this.ratingPage);
                        // Same as the "Not really" branch: answering here already counts as rated,
                        // before the rating page is answered.
                        MainGame.AppAccessors.getPref().setRated(true);
                    }
                });
    }

    public static void sendFeedbackEmail() {
        // The subject is the app name and version joined by one space, e.g. an app named X at
        // version 1.2 gives "X 1.2".
        String subject = MainGame.AppAccessors.getPlatform().getAppName() + ' ' + MainGame.AppAccessors.getPlatform().getVersionName();
        // The body opens with a space and blank lines above a dashed rule, leaving room for the
        // user's text above the device info that follows it.
        String body = " \n\n\n------------------------------\n" + MainGame.AppAccessors.getPlatform().getDeviceInfo();

        String email = "support@studio.example";
        // The subject and body hold spaces and newlines, so each is passed through
        // Util.INSTANCE.encodeUrl before being joined into the mailto query.
        ToastKt.openUri("mailto:" + email + "?subject=" + Util.INSTANCE.encodeUrl(subject) + "&body=" + Util.INSTANCE.encodeUrl(body));
        MainGame.AppAccessors.getTracker().trackEvent("Rate", "Dislike", "Feedback");
    }

    // Fades out every visible page, then fades the given one in on top.
    public final void showDialog(Table page) {
        // The loop runs before the target is set visible, so a hidden target page is not queued to
        // fade out. Each visible child fades over 0.4s and is then hidden.
        for (Actor actor : this.getChildren()) {
            if (actor.isVisible()) {
                Action fadeOut = Actions.alpha(0.0F, 0.4F, Interpolation.fade);
                RunnableAction hide = Actions.run(new HideActorRunnable(actor));
                ActionsKt.addAction(actor, ActionsKt.then(fadeOut, hide));
            }
        }
        // Integer.MAX_VALUE moves the page to the end of the Stack's children, so it draws over
        // the pages that are still fading out.
        page.setZIndex(Integer.MAX_VALUE);
        page.setVisible(true);
        // The instant jump to alpha 0 comes first, so the 0.4s fade-in always starts from
        // transparent even if the page was left opaque.
        Action reset = Actions.alpha(0.0F);
        AlphaAction fadeIn = Actions.alpha(1.0F, 0.4F, Interpolation.fade);
        ActionsKt.addAction(page, ActionsKt.then(reset, fadeIn));
    }

    public RateDialog() {
        // 7 sets all three bits, so this builds top alignment, width 784 and height 250.
        this(0, 0.0F, 0.0F, 7);
    }

    // Bits 1, 2 and 4 of defaults select the default alignment, width and height.
    public RateDialog(int alignment, float pageWidth, float pageHeight, int defaults) {
        // Example: defaults 5 (bits 1 and 4) gives Align.top and height 250 but keeps the caller's
        // pageWidth. Defaults 0 uses all three arguments as given.
        this((defaults & 1) != 0 ? Align.top : alignment, (defaults & 2) != 0 ? 784.0F : pageWidth, (defaults & 4) != 0 ? 250.0F : pageHeight);
    }

}
