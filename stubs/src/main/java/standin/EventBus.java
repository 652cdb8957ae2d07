// Stand-in for the host's event bus implementation: delivers events to @SubscribeEvent methods and addListener lambdas.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EventBus implements IEventBus {
	/**
	 * One registered listener: the event type it takes (and, for a generic event, its type
	 * argument), its order, and how to call it.
	 */
	public record Listener(Class<?> eventType, Type genericType, EventPriority priority, boolean receiveCanceled, String owner,
			Consumer<Event> call) {
		boolean accepts(Event event) {
			if (!eventType.isInstance(event)) return false;
			return !(event instanceof GenericEvent<?> g) || !(genericType instanceof Class<?>) || genericType == g.getGenericType();
		}
	}

	private final String name;
	private final List<Listener> listeners = new ArrayList<>();

	public EventBus(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public synchronized List<Listener> listeners() {
		return List.copyOf(listeners);
	}

	@Override
	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		Class<?> type = isClass ? (Class<?>) target : target.getClass();
		int found = 0;
		for (Method m : type.getDeclaredMethods()) {
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
			if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				throw new IllegalArgumentException("Listener " + m + " must take one event");
			}
			m.setAccessible(true);
			Object receiver = isClass ? null : target;
			Type param = m.getGenericParameterTypes()[0];
			Type generic = param instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
			add(new Listener(m.getParameterTypes()[0], generic, sub.priority(), sub.receiveCanceled(),
					type.getName() + "." + m.getName(), event -> invoke(m, receiver, event)));
			found++;
		}
		if (found == 0) {
			throw new IllegalArgumentException(type.getName() + " has no " + (isClass ? "static" : "instance")
					+ " @SubscribeEvent methods");
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Consumer<T> listener) {
		Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
		if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
			throw new IllegalArgumentException("Cannot tell the event type of listener " + listener);
		}
		// Forge rejects a generic event type here and asks for addGenericListener; this stub
		// accepts it, and with genericType null the listener then gets the event for every type
		// argument.
		add(new Listener(type, null, EventPriority.NORMAL, false, listener.getClass().getName().replaceAll("\\$\\$Lambda.*", "::listener"),
				event -> ((Consumer<Event>) (Consumer<?>) listener).accept(event)));
	}

	private synchronized void add(Listener listener) {
		listeners.add(listener);
		// stable sort: same priority keeps registration order
		listeners.sort(Comparator.comparing(Listener::priority));
	}

	@Override
	public boolean post(Event event) {
		for (Listener l : listeners()) {
			if (!l.accepts(event)) continue;
			if (event.isCanceled() && !l.receiveCanceled()) continue;
			l.call().accept(event);
		}
		return event.isCanceled();
	}

	private static void invoke(Method m, Object receiver, Event event) {
		try {
			m.invoke(receiver, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException re) throw re;
			if (cause instanceof Error err) throw err;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
