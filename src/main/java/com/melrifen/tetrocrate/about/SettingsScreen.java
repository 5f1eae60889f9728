/*
 * Builds and runs the settings screen: one stage whose root layout holds a back header and a
 * scrolling column of controls split by tinted dividers. Each control carries its own listener,
 * which writes to the shared preferences as the user acts. resize is the only place the controls
 * are loaded from preferences and the stage becomes the input processor, so values and input are
 * live only after a resize. setSize then fixes the scroll area's height from the visible area.
 */
package com.melrifen.tetrocrate.about;

import app.scene.extensions.ActorsKt;
import app.scene.StackContainer;
import app.scene.Layout;
import app.scene.ScrollContainer;
import app.scene.SkinRegistry;
import com.melrifen.tetrocrate.Theme;
import com.melrifen.tetrocrate.Util;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.IconArrowButton;
import com.melrifen.tetrocrate.ui.LabelCellKt;
import com.melrifen.tetrocrate.ui.SelectBox;
import com.melrifen.tetrocrate.ui.SliderRow;
import com.melrifen.tetrocrate.ui.SwitchButton;
import com.melrifen.tetrocrate.ui.TintedDrawableKt;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Screen with the game's settings: sound, vibration, theme, controls, animation and timing.
 */
public final class SettingsScreen extends GameMode {

  /**
   * Owns every actor of the screen; its anonymous subclass adds back-key handling.
   */
  private transient Stage stage;
  private final transient Drawable divider;
  /**
   * Cell holding the scroll pane; resize pads it and setSize sets its preferred height.
   */
  private transient Cell<?> scrollContent;

  /**
   * Vibrate, rotation and fullscreen controls stay null on iOS, which is why resize null-checks
   * each control.
   */
  private transient SwitchButton soundToggle;
  private transient SwitchButton vibrateToggle;
  private transient SelectBox rotationSelect;
  private transient SelectBox animationSelect;
  private transient SliderRow undoSlider;
  private transient SliderRow speedSlider;

  private transient SwitchButton fullscreenToggle;
  private transient SwitchButton googlePlayToggle;

  /**
   * Scratch vector reused by setSize for the unproject, created last in the constructor.
   */
  private Vector2 stageSize;

  /**
   * 180 is the overscroll pad handed to the scroll pane.
   */
  public SettingsScreen() {
    this(180f);
  }

  private SettingsScreen(float pad) {
    // One tinted drawable shared by every divider image.
    divider = TintedDrawableKt.createTintedDrawable(SkinRegistry.getSkin(), "hr", Theme.INSTANCE.getColor().getLoading());

    stage = new Stage() {
      @Override
      public final boolean keyDown(int keyCode) {
        // Keys are taken over only when no actor has keyboard focus, so a focused widget still
        // receives them.
        if (getKeyboardFocus() == null) {
          switch (keyCode) {
            case Input.Keys.BACK:
            case Input.Keys.MENU:
            case Input.Keys.ESCAPE:
              MainGame.AppAccessors.getApp().pushScreen(SettingsScreen.this.parent, 1);
              return true;
            default:
              break;
          }
        }
        // Other keys, and every key while something holds focus, go through normal stage dispatch.
        return super.keyDown(keyCode);
      }
    };

    Skin skin = SkinRegistry.getSkin();
    Layout root = new Layout(skin);
    root.reset();
    root.setFillParent(true);

    root.row().fill().expand();
    LabelCellKt.createBackButton(root, "SETTINGS")
        .addListener(new ClickListener() {
          @Override
          public final void clicked(InputEvent event, float x, float y) {
            MainGame.AppAccessors.getApp().pushScreen(SettingsScreen.this.parent, 1);
          }
        });

    root.row();
    StackContainer container = new StackContainer();
    root.addAndStore(container);

    // Touch is disabled so the decorative shadow never intercepts drags meant for the scroll pane.
    Image shadow = new Image(SkinRegistry.getSkin().getDrawable("shadow-top"));
    container.addAndStore(shadow);
    shadow.setHeight(24f);
    shadow.setTouchable(Touchable.disabled);

    Layout scrollTable = new Layout(SkinRegistry.getSkin());
    container.addAndStore(scrollTable);

    ScrollContainer scroll = new ScrollContainer(SkinRegistry.getSkin(), "default");
    scrollContent = scrollTable.addAndStore(scroll);
    scroll.setScrollingDisabled(true, false);
    scroll.setupOverscroll(pad, pad, 10f * pad);

    final Layout layout = new Layout(SkinRegistry.getSkin());
    scroll.addAndStore(layout);
    layout.pad(24f);
    // A huge preferred width makes each row stretch to the table's width instead of sizing to its
    // content.
    layout.defaults().pad(8f).prefWidth(9999f);

    soundToggle = new SwitchButton("sound", "Sound effects", layout.getSkin());
    soundToggle.addListener(new SoundToggleListener(soundToggle));
    layout.add(soundToggle);

    addDivider(layout);

    // Vibrate is left out on iOS, so vibrateToggle stays null there.
    if (Gdx.app.getType() != Application.ApplicationType.iOS) {
      vibrateToggle = new SwitchButton("vibrate", "Vibrate", layout.getSkin());
      vibrateToggle.addListener(new VibrateToggleListener(vibrateToggle));
      layout.add(vibrateToggle);

      addDivider(layout);
    }

    IconArrowButton themeButton = new IconArrowButton("theme", "Color themes", layout.getSkin());
    themeButton.addListener(new ThemeClickListener());
    layout.add(themeButton);

    addDivider(layout);

    // Rotation is offered only off iOS; the option order below defines the indices
    // RotationListener stores.
    if (Gdx.app.getType() != Application.ApplicationType.iOS) {
      rotationSelect = new SelectBox(layout.getSkin(), "rotate", "Rotation", new String[]{
          "Slide",
          "Slide & Tap",
          "Tap",
          "Volume keys",
          "Back button",
          "Menu button"
      });
      rotationSelect.addListener(new RotationListener(rotationSelect));
      layout.add(rotationSelect);
      addDivider(layout);
    }

    // Option order fixes the indices AnimationListener saves and resize restores.
    animationSelect = new SelectBox(layout.getSkin(), "animation", "Animation", new String[]{
        "Shrink",
        "Blast",
        "Spin"
    });
    animationSelect.addListener(new AnimationListener(animationSelect));
    layout.add(animationSelect);

    addDivider(layout);

    undoSlider = new UndoSlider(layout, "undo-icon", "Undo time", layout.getSkin());
    // Snaps to 1/3 within 0.025, the position UndoSlider turns into an undo time of 2.0.
    undoSlider.slider.setSnapToValues(new float[]{1f / 3f}, 0.025f);
    layout.add(new Actor[]{undoSlider});

    addDivider(layout);

    speedSlider = new SpeedSlider(layout, "speed", "Speed       ", layout.getSkin());
    // 1/3 is the position SpeedSlider maps to speed 1.0, snapped within 0.03.
    speedSlider.slider.setSnapToValues(new float[]{1f / 3f}, 0.03f);
    layout.add(new Actor[]{speedSlider});

    // The divider sits inside the check so iOS doesn't get two dividers in a row before the next
    // one.
    if (Gdx.app.getType() != Application.ApplicationType.iOS) {
      addDivider(layout);

      fullscreenToggle = new SwitchButton("fullscreen", "Fullscreen", layout.getSkin());
      fullscreenToggle.addListener(new FullscreenToggleListener(fullscreenToggle));
      layout.add(fullscreenToggle);
    }

    addDivider(layout);

    // icon name derived from the service name, e.g. "google-play-games"
    String googlePlayIcon = "Google Play Games".toLowerCase().replace(" ", "-");
    googlePlayToggle = new SwitchButton(
        googlePlayIcon,
        "Google Play Games",
        layout.getSkin(),
        false);
    googlePlayToggle.addListener(new GooglePlayToggleListener(googlePlayToggle));
    layout.add(googlePlayToggle);

    // Only root is added to the stage; every other actor hangs below it.
    ActorsKt.addActor(stage, root);
    stageSize = new Vector2();
  }

  /**
   * Ends the current row, fills a row with one divider image, and starts a new row for the next
   * control.
   */
  private void addDivider(Table table) {
    table.row();
    table.add(new Image(divider));
    table.row();
  }

  @Override
  public final void render(float delta) {
    stage.act(delta);
    stage.draw();
  }

  @Override
  public final void resize(int width, int height) {
    stage.setViewport(MainGame.AppAccessors.createViewport());
    // Centers content on tall screens: a 1400-high world gets (1400 - 1080) / 2 = 160 above and
    // below; 1080 or less gets 0.
    float pad = Math.max((stage.getViewport().getWorldHeight() - 1080f) / 2f, 0f);
    scrollContent.padTop(pad).padBottom(pad);

    // Controls are reloaded from preferences on each resize, so changes made elsewhere show up
    // here.
    if (soundToggle != null) {
      soundToggle.setOn(MainGame.AppAccessors.getPref().getSound());
    }
    if (vibrateToggle != null) {
      vibrateToggle.setOn(MainGame.AppAccessors.getPref().getVibrate());
    }
    if (fullscreenToggle != null) {
      fullscreenToggle.setOn(MainGame.AppAccessors.getPref().getFullscreen());
    }
    if (googlePlayToggle != null) {
      // Reflects the live service state, not a stored preference.
      googlePlayToggle.setOn(MainGame.AppAccessors.getGameServices().isReady());
    }
    if (animationSelect != null) {
      animationSelect.setSelectedIndex(MainGame.AppAccessors.getPref().getAnimation());
    }
    if (rotationSelect != null) {
      rotationSelect.setSelectedIndex(MainGame.AppAccessors.getPref().getRotation());
    }
    // Inverse of SpeedSlider's mapping: speed 1.0 gives sqrt(0.5 / 4.5) = 1/3; abs keeps a speed
    // below 0.5 from producing NaN.
    if (speedSlider != null && speedSlider.slider != null) {
      speedSlider.slider.setValue((float) Math.pow(
          Math.abs((MainGame.AppAccessors.getPref().getSpeed() - 0.5f) / 4.5f),
          0.5));
    }
    if (undoSlider != null && undoSlider.slider != null) {
      // Inverse of UndoSlider's mapping: undo time 2.0 gives 1/3, and a stored 0 gives a negative
      // value that max clamps to 0.
      undoSlider.slider.setValue(Math.max((MainGame.AppAccessors.getPref().getUndoTime() - 0.5f) / 4.5f, 0f));
    }

    // The stage receives input only from this point on.
    Gdx.input.setInputProcessor(stage);
  }

  @Override
  public final String getName() {
    return "settings";
  }

  @Override
  public final void setSize(float width, float height) {
    super.setSize(width, height);

    // convert the visible area into stage coordinates to size the scroll area
    stageSize.set(width, Gdx.graphics.getHeight() - height);
    stage.getViewport().unproject(stageSize);
    // Adds 16 stage units unless height is 0, so an unprojected y of 900 becomes 916.
    stageSize.y += height == 0f ? 0 : 16;

    Util.INSTANCE.log("%.0f x %.0f (stage %.0f x %.0f)", width, height, stageSize.x, stageSize.y);

    // The scroll pane's preferred height becomes the converted visible height plus that margin.
    scrollContent.prefHeight(stageSize.y);
  }
}
