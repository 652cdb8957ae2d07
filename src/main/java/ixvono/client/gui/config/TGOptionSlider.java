package ixvono.client.gui.config;

import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * A slider whose message shows its label followed by the formatted current value.
 *
 * <p>The factories keep the min/max/format knowledge here so the caller only deals with a number.
 */
public final class TGOptionSlider extends AbstractSliderButton {
    private final Component label;
    private final double min;
    private final double max;
    private final boolean integer;
    private final boolean percent;
    private final String unit;
    private final DoubleConsumer onChange;

    private TGOptionSlider(int x, int y, int w, int h, Component label, double min, double max,
                           double initial, boolean integer, boolean percent, String unit,
                           DoubleConsumer onChange) {
        // The message starts empty because label is still unset inside super; the m_5695_ call at
        // the end fills it in.
        super(x, y, w, h, Component.m_237119_(), toSliderValue(initial, min, max));
        this.label = label;
        this.min = min;
        this.max = max;
        this.integer = integer;
        this.percent = percent;
        this.unit = unit;
        this.onChange = onChange;
        // Runs only after every field is assigned. The null check in m_5695_ covers any call that
        // arrives before label is set.
        m_5695_();
    }

    /** a slider over [min..max] whose value is shown as a percentage */
    public static TGOptionSlider percent(int x, int y, int w, int h, Component label, double min,
                                         double max, double initial, DoubleConsumer onChange) {
        return new TGOptionSlider(x, y, w, h, label, min, max, initial, false, true, "", onChange);
    }

    /** an integer slider with an optional unit suffix */
    public static TGOptionSlider integer(int x, int y, int w, int h, Component label, int min,
                                         int max, int initial, String unit,
                                         DoubleConsumer onChange) {
        return new TGOptionSlider(x, y, w, h, label, min, max, initial, true, false, unit, onChange);
    }

    /**
     * Maps a real value onto the 0..1 slider position, e.g. 1.5 over [0..2] gives 0.75. Values out
     * of range are clamped, and an empty or inverted range gives 0 instead of dividing by zero.
     */
    private static double toSliderValue(double actual, double min, double max) {
        if (max <= min) {
            return 0D;
        }
        return Mth.m_14008_((actual - min) / (max - min), 0D, 1D);
    }

    public double actualValue() {
        // Inverse of toSliderValue: position 0.75 over [0..2] gives 1.5.
        double v = min + this.f_93577_ * (max - min);
        // snap to integer when the caller wants one so the displayed/stored value is exact
        return this.integer ? Math.round(v) : v;
    }

    @Override
    protected void m_5695_() {
        // show the label together with the formatted value
        if (this.label == null) {
            return;
        }
        double v = actualValue();
        String text;
        if (this.percent) {
            // Percent of the actual value, not of the slider position: 1.5 shows as "150%".
            text = (Math.round(v * 100D)) + "%";
        } else if (this.integer) {
            text = Long.toString(Math.round(v)) + (this.unit.isEmpty() ? "" : " " + this.unit);
        } else {
            // Locale.ROOT keeps the decimal separator a dot whatever the default locale is.
            text = String.format(Locale.ROOT, "%.2f", v);
        }
        this.m_93666_(Component.m_237119_().m_7220_(this.label).m_130946_(": " + text));
    }

    @Override
    protected void m_5697_() {
        // With no callback the slider only updates its own text.
        if (this.onChange != null) {
            this.onChange.accept(actualValue());
        }
    }
}
