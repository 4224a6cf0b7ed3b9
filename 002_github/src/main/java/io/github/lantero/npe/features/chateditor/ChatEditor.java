/*
 * Collects one typed value from a player through chat. The constructor registers the instance as a
 * listener and shows a prompt in chat, title and action bar, with labels for the expected kind of
 * value picked from the requested class. The player's next chat message is cancelled and passed to
 * the ChatEditorEvent callbacks as a cancel, a success or a failure, and then the listener
 * unregisters itself. Every shown text comes from the strings table, which the static initializer
 * fills through the three decoding helpers.
 */
package io.github.lantero.npe.features.chateditor;

import io.github.lantero.npe.NoPacketExploit;
import io.github.lantero.npe.features.languages.English;
import io.github.lantero.npe.features.languages.Language;
import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.lantero.npe.features.languages.Turkish;
import io.github.lantero.npe.utils.Actionbar;
import io.github.lantero.npe.utils.ColorUtil;
import io.github.lantero.npe.utils.Title;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEditor implements Listener{
	/**
	 * The only player whose chat is intercepted; onChat compares it by reference.
	 */
	private Player player;
	private ChatEditorEvent event;
	private Object requiredValue;
	public static HashMap<Player, ChatEditor> EDITORS = new HashMap<>();
	private static String[] strings;
	private TranslatableString valueName;
	private TranslatableString description;

	// Encoded message texts, decoded once when the class is loaded
	static {
		strings = new String[24];
		strings[0] = decryptXor("", "");
		strings[1] = decryptDes("", "");
		strings[2] = decryptWithDigestKey("", "");
		strings[3] = decryptDes("", "");
		strings[4] = decryptDes("", "");
		strings[5] = decryptXor("", "");
		strings[6] = decryptXor("", "");
		strings[7] = decryptWithDigestKey("", "");
		strings[8] = decryptXor("", "");
		strings[9] = decryptDes("", "");
		strings[10] = decryptDes("", "");
		strings[11] = decryptXor("", "");
		strings[12] = decryptDes("", "");
		strings[13] = decryptXor("", "");
		strings[14] = decryptWithDigestKey("", "");
		strings[15] = decryptXor("", "");
		strings[16] = decryptDes("", "");
		strings[17] = decryptDes("", "");
		strings[18] = decryptXor("", "");
		strings[19] = decryptXor("", "");
		strings[20] = decryptWithDigestKey("", "");
		strings[21] = decryptXor("", "");
		strings[22] = decryptXor("", "");
		strings[23] = decryptWithDigestKey("", "");
	}

	/**
	 * Base64-decodes the input, then XORs each character with the key character at the same
	 * position modulo the key length, so the key repeats: a key "ab" over five characters applies
	 * a, b, a, b, a.
	 */
	private static String decryptXor(String encoded, String key){
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for(char c : encoded.toCharArray()){
			decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(decoded);
	}

	/**
	 * Builds a DES key from the first eight bytes of a digest of the key text, then decrypts the
	 * Base64 input. Any failure prints the stack trace and returns null, and that null is stored
	 * in the table as is.
	 */
	private static String decryptDes(String encoded, String key){
		try{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}catch (Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Same flow as decryptDes, but the whole digest becomes the key instead of its first eight
	 * bytes.
	 */
	private static String decryptWithDigestKey(String encoded, String key){
		try{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}catch (Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

	public ChatEditor(Class requiredValue, TranslatableString valueName, Player player, ChatEditorEvent event){
		this.player = player;
		this.requiredValue = requiredValue;
		this.event = event;
		// Registration comes before the prompt so the next chat line is caught; onChat undoes it.
		Bukkit.getPluginManager().registerEvents(this, NoPacketExploit.XPlugin);
		// Indices 0 and 1 are the default labels. An Integer or Boolean class replaces them, so
		// any other class keeps the defaults.
		String TR = strings[0];
		String EN = strings[1];
		if(requiredValue == Integer.class){
			TR = strings[2];
			EN = strings[3];
		}
		if(requiredValue == Boolean.class){
			TR = strings[4];
			EN = strings[5];
		}
		player.sendMessage(ColorUtil.c(Language.trs(TranslatableString
				.gen()
				.put(Turkish.class, strings[6])
				.put(English.class, strings[7]))));
		player.sendMessage(ColorUtil.c(Language.trs(TranslatableString
				.gen()
				.put(Turkish.class, strings[8] + ChatColor.stripColor(Language.trs(valueName)) + strings[9] + TR + strings[10])
				.put(English.class, strings[11] + EN + strings[12] + ChatColor.stripColor(Language.trs(valueName)) + strings[13]))));
		// The title shows valueName with its colours, while the chat lines above strip them.
		Title.sendTitle(player, 30, 6000, 0, strings[14] + Language.trs(valueName), Language.trs(TranslatableString.gen()
				.put(Turkish.class, strings[15] + TR + strings[16])
				.put(English.class, strings[17] + EN + strings[18])));
		Actionbar.sendActionbar(player, Language.trs(TranslatableString.gen()
				.put(Turkish.class, strings[19])
				.put(English.class, strings[20])), 6000);
	}

	/**
	 * ignoreCancelled skips chat that another plugin has already cancelled, so such a message does
	 * not use up the editor.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onChat(AsyncPlayerChatEvent event){
		if(event.getPlayer() == player){
			// Cancelled first, whatever branch follows, so the answer is never broadcast to other
			// players.
			event.setCancelled(true);
			if(event.getMessage().equalsIgnoreCase(Language.trs(TranslatableString
					.gen()
					.put(Turkish.class, strings[21])
					.put(English.class, strings[22])))){
				event.setCancelled(true);
				HandlerList.unregisterAll(this);
				this.event.onCancel();
			}else{
				if(requiredValue == Integer.class){
					try{
						// This only validates; the callback still gets the raw string. "42" and
						// "-7" succeed, while "4.2", "abc" and numbers beyond the int range fail.
						Integer.parseInt(event.getMessage());
						this.event.onSuccess(event.getMessage());
					}catch (NumberFormatException ex){
						this.event.onFailure(event.getMessage());
					}
				}else if(requiredValue == Boolean.class){
					// parseBoolean gives true only for "true" in any case, so the round trip
					// accepts exactly "true" or "false", ignoring case. "TRUE" succeeds; "yes"
					// becomes "false" and fails.
					if(String.valueOf(Boolean.parseBoolean(event.getMessage())).equalsIgnoreCase(event.getMessage())){
						this.event.onSuccess(event.getMessage());
					}else{
						this.event.onFailure(event.getMessage());
					}
				}else{
					this.event.onSuccess(event.getMessage());
				}
			}
			// Reached on every outcome, including cancel, so each editor handles one message and
			// then stops listening.
			Title.clearTitle(player);
			Actionbar.sendActionbar(player, strings[23]);
			HandlerList.unregisterAll(this);
		}
	}
}
