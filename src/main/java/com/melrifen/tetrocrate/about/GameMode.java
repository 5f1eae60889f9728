package com.melrifen.tetrocrate.about;

    /**
         * Abstract class for game mode screens
         */
        public abstract class GameMode extends com.badlogic.gdx.ScreenAdapter {

        /** The parent this screen belongs to */
        public GameMode parent;

        /** True while this screen is hidden */
        public transient boolean hidden;

        /** Return the screen name */
        public abstract String getName();

        /** Sets the screen size */
        public void setSize(float width, float height) {}

        /**
         * Empty hook; LoadingScreen calls super.onShow() before recording its start time.
         */
        public void onShow() {}

        public void resize(int width, int height) {}

        public void render(float delta) {}

        /**
         * Base version only sets the flag; an override that skips super leaves hidden unchanged.
         */
        public void hide() {
            hidden = true;
        }

        public void show() {
            hidden = false;
        }

        public void dispose() {}
    }
