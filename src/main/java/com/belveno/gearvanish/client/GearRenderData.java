package com.belveno.gearvanish.client;

/**
 * Duck interface carrying the packed modes on a render state, so layer code can read them
 * without touching the entity.
 */
public interface GearRenderData {
    /**
     * The $-prefixed names keep these members apart from anything the render state already
     * declares.
     */
    int gearvanish$packed();

    void gearvanish$setPacked(int packed);
}
