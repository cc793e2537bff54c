package com.example.alvarocabezasanchez.simiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.alvarocabezasanchez.simiq.Activities.equipos;
import com.example.alvarocabezasanchez.simiq.Activities.modulos;

import org.junit.Test;

public class ModulosTest {
    private final modulos mod = new modulos();

    @Test
    public void unitsFlagTheirErrorCodes() {
        // Pump: gas in, then an outlet pressure below the inlet's.
        assertEquals(-1000, mod.Pump(1, 25, 0.5, 100, 0, 0, 0, 0.98, 0.02, 0, 6)[4], 0);
        assertEquals(1, mod.Pump(6, 25, 0, 100, 0, 0, 0, 0.98, 0.02, 0, 1)[13], 0);
        assertEquals(0, mod.Pump(1, 25, 0, 100, 0, 0, 0, 0.98, 0.02, 0, 6)[13], 0);
        // Valve: a rise is refused, an equal pressure passes.
        assertEquals(1, mod.Valve(1, 25, 0, 100, 0, 0, 0, 0.98, 0.02, 0, 2)[13], 0);
        assertEquals(0, mod.Valve(1, 25, 0, 100, 0, 0, 0, 0.98, 0.02, 0, 1)[13], 0);
        // Mixer: inlets at different pressures.
        assertEquals(1, mod.Mixer(1, 25, 0, 50, 0, 0, 0, 1, 0, 0, 2, 25, 0, 50, 0, 0, 0, 1, 0, 0)[13], 0);
        // Compressor: liquid in, then an outlet pressure below the inlet's.
        assertEquals(-1000, mod.Compr(1, 25, 0.5, 100, 0.95, 0.05, 0, 0, 0, 0, 4)[4], 0);
        assertEquals(1, mod.Compr(4, 25, 1, 100, 0.95, 0.05, 0, 0, 0, 0, 2)[13], 0);
        // Reactor: liquid in, conversion above 1, below 0, pressure below 6.
        assertEquals(-1000, mod.Reactor(6, 300, 0.5, 200, 0.3, 0.2, 0.4, 0.1, 0, 0, 0.5)[4], 0);
        assertEquals(1, mod.Reactor(6, 300, 1, 200, 0.3, 0.2, 0.4, 0.1, 0, 0, 1.5)[13], 0);
        assertEquals(2, mod.Reactor(6, 300, 1, 200, 0.3, 0.2, 0.4, 0.1, 0, 0, -0.5)[13], 0);
        assertEquals(3, mod.Reactor(4, 300, 1, 200, 0.3, 0.2, 0.4, 0.1, 0, 0, 0.5)[13], 0);
        // Separator: efficiency above 1, then an empty top stream (pure A, cut at A with efficiency 0).
        assertEquals(1, mod.Separator(1, 6, 300, 1, 200, 0.3, 0.2, 0.4, 0.1, 0, 0, 3, 1.5)[13], 0);
        double[] empty = mod.Separator(1, 6, 300, 1, 200, 1, 0, 0, 0, 0, 0, 1, 0);
        assertEquals(2, empty[13], 0);
        assertEquals(-1000, empty[4], 0);
    }

    @Test
    public void productSellsOnlyPureAndCoolStreams() {
        // 10 kmol/h: A above 0.9, D above 0.9 and C above 0.99 sell at 40 ºC or below; else disposal.
        assertEquals(387 * 10 / 0.95 * 0.95, mod.Product(1, 40, 0, 10, 0.95, 0.05, 0, 0, 0, 0)[11], 1e-9);
        assertEquals(-470, mod.Product(1, 41, 0, 10, 0.95, 0.05, 0, 0, 0, 0)[11], 1e-9);
        assertEquals(1765 * 10 / 0.98 * 0.98, mod.Product(1, 25, 0, 10, 0, 0, 0, 0.98, 0.02, 0)[11], 1e-9);
        assertEquals(-470, mod.Product(1, 60, 0, 10, 0, 0, 0, 0.98, 0.02, 0)[11], 1e-9);
        assertEquals(45360, mod.Product(1, 25, 0, 10, 0, 0.005, 0.995, 0, 0, 0)[11], 1e-9);
        assertEquals(-470, mod.Product(1, 25, 0, 10, 0, 0.02, 0.98, 0, 0, 0)[11], 1e-9);
        assertEquals(1.3, mod.Product(1, 25, 0, 10, 0, 0.02, 0.98, 0, 0, 0)[12], 1e-9);
    }

    @Test
    public void vapourFractionIsLinearAndKeptOffZeroAndOneInside() {
        double tb = mod.Tbmx(1, -1, 0.5, 0.5, 0, 0, 0, 0);
        double td = mod.Tbmx(1, 1, 0.5, 0.5, 0, 0, 0, 0);
        assertEquals(0, mod.Heatx(1, 25, 0, 10, 0.5, 0.5, 0, 0, 0, 0, tb)[3], 0);
        assertEquals(0.01, mod.Heatx(1, 25, 0, 10, 0.5, 0.5, 0, 0, 0, 0, tb + 0.001 * (td - tb))[3], 0);
        assertEquals(0.4, mod.Heatx(1, 25, 0, 10, 0.5, 0.5, 0, 0, 0, 0, tb + 0.4 * (td - tb))[3], 1e-9);
        assertEquals(0.99, mod.Heatx(1, 25, 0, 10, 0.5, 0.5, 0, 0, 0, 0, tb + 0.999 * (td - tb))[3], 0);
        assertEquals(1, mod.Heatx(1, 25, 0, 10, 0.5, 0.5, 0, 0, 0, 0, td)[3], 0);
    }

    @Test
    public void valveOutletPhaseIsTakenAtTheOutletPressure() {
        // Saturated liquid at 6 bar let down to 1 bar flashes in part.
        double tb6 = mod.Tbmx(6, -1, 0, 0, 0, 0.98, 0.02, 0);
        double v = mod.Valve(6, tb6, 0, 100, 0, 0, 0, 0.98, 0.02, 0, 1)[3];
        assertTrue("vapour fraction " + v, v > 0.01 && v < 0.99);
    }

    @Test
    public void catalogueLooksUpEachEquipmentByName() {
        equipos catalogue = new equipos();
        for (int i = 0; i <= 10; i++) {
            assertEquals(i, catalogue.getId(catalogue.getName(i)));
        }
        assertEquals(10, catalogue.getId("FEED3"));
        assertEquals(0, catalogue.getId("BOILER"));
    }
}
