/*
 * Holds one equalizer preset: id, name, icon resource id, seven band values and a custom flag.
 * EqualizerManager.applyLevels stores band values on the progress scale, where 15 is flat.
 * PresetDatabase maps each field to a column of preset_table.
 */
package unnamed;

public class Preset {
    /**
     * getAll fills this from the _id column, but savePreset does not write it.
     */
    private int id;
    private String name;
    private int icon;
    private int band50Hz;
    private int band130Hz;
    private int band320Hz;
    private int band800Hz;
    private int band2kHz;
    private int band5kHz;
    /**
     * This field is stored in the eq_12p5khz column.
     */
    private int band12kHz;
    /**
     * A value of 1 marks a user preset, which PresetAdapter shows with a remove button.
     * loadPresets stores built-in presets as 0.
     */
    private int custom = 0;

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public void setBand50Hz(int band50Hz) {
        this.band50Hz = band50Hz;
    }

    public int getBand50Hz() {
        return band50Hz;
    }

    public void setBand130Hz(int band130Hz) {
        this.band130Hz = band130Hz;
    }

    public int getBand130Hz() {
        return band130Hz;
    }

    public void setBand320Hz(int band320Hz) {
        this.band320Hz = band320Hz;
    }

    public int getBand320Hz() {
        return band320Hz;
    }

    public void setBand800Hz(int band800Hz) {
        this.band800Hz = band800Hz;
    }

    public int getBand800Hz() {
        return band800Hz;
    }

    public void setBand2kHz(int band2kHz) {
        this.band2kHz = band2kHz;
    }

    public int getBand2kHz() {
        return band2kHz;
    }

    public void setBand5kHz(int band5kHz) {
        this.band5kHz = band5kHz;
    }

    public int getBand5kHz() {
        return band5kHz;
    }

    public void setBand12kHz(int band12kHz) {
        this.band12kHz = band12kHz;
    }

    public int getBand12kHz() {
        return band12kHz;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
