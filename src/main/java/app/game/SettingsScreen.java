package app.game;

import app.graphics.ParticleSystemFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import velravan.alexey.cinderella.R;

/**
 * Settings scene with volume bars, volume and priority controls, and one text button and one plain
 * button per control mode.
 */
public final class SettingsScreen extends Scene {
    public final ArrayList<StackedMenuItem> entries = new ArrayList<>();
    public final VolumeControl effectsControl;
    public final SliderControl adPriority ;

    public final Texture header;
    public final VolumeBar musicBar ;
    public final VolumeBar volumeBar;
    public ControlPanel listView;


    public SettingsScreen(SceneController context) {
        super(context);
        this.header = context.renderer.spriteFactory.createTexture(R.drawable.settings_header);
        this.volumeBar = new VolumeBar(this, 1);
        // Bars 3 and 0 are built but not stored in a field here.
        new VolumeBar(this, 3);
        this.musicBar = new VolumeBar(this, 2);
        new VolumeBar(this, 0);
        this.effectsControl = new VolumeControl(this);
        this.adPriority = new SliderControl(this);
        HashMap<String, ControlType> modes = context.sdk.modeByLabel;
        if(modes!=null){
            for (Map.Entry<String, ControlType> entry : modes.entrySet()) {
                String key = entry.getKey();
                ControlType cMode = entry.getValue();
                // The panel is created on the first mode, so listView stays null when modeByLabel
                // is null or empty.
                if(this.listView==null){this.listView = new ControlPanel(this);}

                if(this.listView!=null && this.listView.textButtons != null){
                    // Buttons follow HashMap iteration order, which is not guaranteed to be
                    // insertion order.
                    this.listView.textButtons.add(new TextButton(this.listView, key, cMode));
                }
                if(this.listView!=null && listView.buttons != null){
                    this.listView.buttons.add(new ButtonControl(this.listView,cMode));
                }

            }
        }
    }

    @Override
    public final void reportSettings() {
        ControlType lastMode = controller.sdk.controlType;
        if(lastMode!=null){
            controller.renderer.application.getLogger().logDebug("controlType", lastMode.name());
        }
        // Volume is logged rounded down to a multiple of 5: 0.47 gives 9 * 5 = 45.
        controller.renderer.application.getLogger().logDebug("volume",String.valueOf(((int)(this.effectsControl.volumeFraction*20))*5));
        if(controller.renderer.application.musicPlayer!=null){
            // The logged musicVolume comes from adPriority.position and is logged only when a music
            // player exists.
            Number musicValue = this.adPriority.getPosition();
            if(musicValue!=null){
                float musicVolume = musicValue.floatValue();
                controller.renderer.application.getLogger().logDebug("musicVolume",String.valueOf(((int)(musicVolume*20))*5));
            }
        }
    }


    @Override
    public final void onBack() {
        // Stores the result of getMenu() in controller.nextScreen.
        this.controller.nextScreen = this.controller.getMenu();
    }

    @Override
    public final void logScreenOpen() {
        this.controller.renderer.application.getLogger().log("TMP", "nextFragment= Settings");
    }
}
