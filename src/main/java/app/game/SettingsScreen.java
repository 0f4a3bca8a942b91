package app.game;

import app.graphics.ParticleSystemFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import velravan.alexey.cinderella.R;

/**
 * Settings scene with frame bars, system and music volume controls, and one text button and one plain
 * button per control mode.
 */
public final class SettingsScreen extends Scene {
    public final ArrayList<StackedMenuItem> entries = new ArrayList<>();
    public final VolumeControl systemVolume;
    public final SliderControl musicVolume ;

    public final Texture header;
    public final VolumeBar panel ;
    public final VolumeBar headerBar;
    public ControlPanel controlPanel;


    public SettingsScreen(SceneController controller) {
        super(controller);
        this.header = controller.renderer.spriteFactory.createTexture(R.drawable.settings_header);
        this.headerBar = new VolumeBar(this, 1);
        // Bars 3 and 0 are built but not stored in a field here.
        new VolumeBar(this, 3);
        this.panel = new VolumeBar(this, 2);
        new VolumeBar(this, 0);
        this.systemVolume = new VolumeControl(this);
        this.musicVolume = new SliderControl(this);
        HashMap<String, ControlType> modes = controller.sdk.modeByLabel;
        if(modes!=null){
            for (Map.Entry<String, ControlType> entry : modes.entrySet()) {
                String key = entry.getKey();
                ControlType mode = entry.getValue();
                // The panel is created on the first mode, so controlPanel stays null when modeByLabel
                // is null or empty.
                if(this.controlPanel==null){this.controlPanel = new ControlPanel(this);}

                if(this.controlPanel!=null && this.controlPanel.textButtons != null){
                    // Buttons follow HashMap iteration order, which is not guaranteed to be
                    // insertion order.
                    this.controlPanel.textButtons.add(new TextButton(this.controlPanel, key, mode));
                }
                if(this.controlPanel!=null && controlPanel.buttons != null){
                    this.controlPanel.buttons.add(new ButtonControl(this.controlPanel,mode));
                }

            }
        }
    }

    @Override
    public final void reportSettings() {
        ControlType controlType = controller.sdk.controlType;
        if(controlType!=null){
            controller.renderer.application.getLogger().logDebug("controlType", controlType.name());
        }
        // Volume is logged rounded down to a multiple of 5: 0.47 gives 9 * 5 = 45.
        controller.renderer.application.getLogger().logDebug("volume",String.valueOf(((int)(this.systemVolume.volumeFraction*20))*5));
        if(controller.renderer.application.musicPlayer!=null){
            // The logged musicVolume comes from musicVolume.position and is logged only when a music
            // player exists.
            Number musicValue = this.musicVolume.getPosition();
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
