/** Stand-in of Fabric Loader. */
package net.fabricmc.loader.standin;

import java.io.*;
import java.lang.instrument.*;
import java.util.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class StandinMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
	public static void premain(String a, Instrumentation i) throws Exception {
		MixinBootstrap.init();
		FabricLauncher.modJsons("mixins").forEach(Mixins::addConfiguration);
		var m = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
		m.setAccessible(true);
		m.invoke(null, Phase.INIT); m.invoke(null, Phase.DEFAULT);
		// The side is always server, even when client entrypoints run; Fabric sets it from the
		// side of the running game.
		MixinEnvironment.getDefaultEnvironment().setSide(Side.SERVER);
		var x = ((StandinMixinService) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
		i.addTransformer(new ClassFileTransformer() {
			public byte[] transform(ClassLoader l, String n, Class<?> c, java.security.ProtectionDomain d, byte[] b) {
				if (l == null || n == null || n.matches("(javax?|jdk|sun|com/(sun|google)|org/(spongepowered|objectweb|slf4j)|net/fabricmc/loader)/.*")) return null;
				n = n.replace('/', '.');
				// A failed transform is printed and the class loads unchanged, whereas Fabric's
				// loader lets the error fail the class load.
				try { return x.transformClassBytes(n, n, b); }
				catch (Throwable t) { System.err.println("Mixin could not transform " + n + ":"); t.printStackTrace(); return null; }
			}
		});
	}

	public String getName() { return "Fabric stand-in"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public List<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String n) { return ClassLoader.getSystemResourceAsStream(n); }
	public java.net.URL[] getClassPath() { return null; }
	public Class<?> findClass(String n) throws ClassNotFoundException { return Class.forName(n); }
	public Class<?> findClass(String n, boolean i) throws ClassNotFoundException { return Class.forName(n, i, getClass().getClassLoader()); }
	public Class<?> findAgentClass(String n, boolean i) throws ClassNotFoundException { return findClass(n, i); }
	public ClassNode getClassNode(String n) throws ClassNotFoundException { return getClassNode(n, true); }
	public ClassNode getClassNode(String n, boolean r) throws ClassNotFoundException { return getClassNode(n, r, 0); }
	public ClassNode getClassNode(String n, boolean r, int f) throws ClassNotFoundException {
		try (var in = getResourceAsStream(n.replace('.', '/') + ".class")) { var c = new ClassNode(); new ClassReader(in).accept(c, f); return c; }
		catch (IOException e) { throw new ClassNotFoundException(n, e); }
	}
	protected ILogger createLogger(String name) { // no INFO: stdout is Surefire's channel
		return new LoggerAdapterConsole(name) {
			public void log(Level l, String m, Throwable t) { log(l, m, (Object) t); }
			public void log(Level l, String m, Object... p) { if (l != Level.INFO) super.log(l, m, p); }
		};
	}
}
