/*
 * Reads the saved settings from disk once when the client starts, then registers a client-side
 * chat command given two callbacks, one writing the settings to disk and one opening the settings
 * screen.
 */
package derp.immersivehotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;
import derp.immersivehotbar.config.ImmersiveHotbarConfigCommand;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;

@Environment(EnvType.CLIENT)
public final class ImmersiveHotbarClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ImmersiveHotbarConfig.load();
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
			dispatcher.register(ImmersiveHotbarConfigCommand.create(ImmersiveHotbarConfig::save, ImmersiveHotbarConfig::openScreen)));
	}
}
