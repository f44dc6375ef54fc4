package standin;

import net.minecraft.world.entity.player.Player;

/**
 * Part of the stand-in host: the player events of the Forge and NeoForge stand-ins. Each vendor's
 * {@code PlayerEvent} extends this class, so {@code PlayerEvent.PlayerLoggedInEvent} names the
 * class here.
 */
public abstract class PlayerEvents {
    private final Player player;

    protected PlayerEvents(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    /** A player joined the server. */
    public static class PlayerLoggedInEvent extends PlayerEvents {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    /** A player left the server. */
    public static class PlayerLoggedOutEvent extends PlayerEvents {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }
}
