// Stand-in for the mod loader's entrypoint interface, which no registry serves.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
