/*
 * Punishes players for flagged packets and keeps a record of each punishment. The static
 * initializer fills a shared table of decoded strings before anything else in the class runs, and
 * the constructor and punishPlayer read fixed slots of that table as configuration paths,
 * placeholders and message texts. punishPlayer either kicks the player, bans them, or runs a
 * configured console command, then appends an entry to the punishment-history storage and saves
 * it. The three private decoders each turn a Base64 input and a key into one table entry.
 */
package io.github.lantero.npe.managers;

import com.comphenix.protocol.PacketType;

import io.github.lantero.npe.NoPacketExploit;
import io.github.lantero.npe.features.languages.English;
import io.github.lantero.npe.features.languages.TranslatableString;
import io.github.lantero.npe.features.languages.Turkish;
import io.github.lantero.npe.features.punishments.PunishReason;
import io.github.lantero.npe.features.punishments.PunishType;
import io.github.lantero.npe.managers.base.AbstractManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Punishment system.
 * Banned players will be handled here.
 */
public class PunishManager extends AbstractManager {
	
	/**
	 * Slots 0–3 are used by the constructor and slots 4–23 by punishPlayer, so each slot index
	 * acts as a fixed name for one string.
	 */
	private static String[] decodedStrings;
	
	static {
		// This runs once at class initialization, so the table is filled before the constructor or
		// punishPlayer can read it.
		initDecodedStrings();
	}
	
	public PunishManager(NoPacketExploit plugin){
		// Two translatable strings, each with a Turkish and an English text, are handed to the
		// base manager.
		super(plugin, TranslatableString.gen()
				.put(Turkish.class, decodedStrings[0])
				.put(English.class, decodedStrings[1]), TranslatableString.gen()
				.put(Turkish.class, decodedStrings[2])
				.put(English.class, decodedStrings[3])
				);
		
	}
	
	@Override
	public void load(){
	}
	
	@Override
	public Material getMaterial(){
		return Material.IRON_AXE;
	}
	
	@Override
	public void disable(){
		super.disable();
	}
	
	@Override
	public void enable(){
		super.enable();
	}

	/**
	 * packetType and buffer are not used to choose the action; they are only written into the
	 * history entry after the chosen action runs.
	 */
	public static void punishPlayer(Player player, PunishReason reason, PunishType type, PacketType packetType, int buffer){
		switch (type){
			case KICK:
				// Only SENDING_MALICIOUS_PACKETS leads to a kick; for any other reason a KICK does
				// nothing, but the history entry is still written.
				switch (reason){
					case SENDING_MALICIOUS_PACKETS:
						
						String message = ConfigurationManager.CONFIG.getConfig().getString(decodedStrings[16]);
						// Color codes are translated before the placeholders are replaced, so '&'
						// codes inside the player name or host name stay untranslated.
						message = ChatColor.translateAlternateColorCodes('&', message);
						
						message = message.replaceAll(decodedStrings[17], player.getName());
						message = message.replaceAll(decodedStrings[18], player.getName());
						message = message.replaceAll(decodedStrings[19], player.getAddress().getHostName());
						
						// The lambda needs an effectively final copy of the message that was
						// reassigned above.
						final String finalKickMessage = message;
						// The async task at once schedules a synchronous task, so kickPlayer
						// itself runs on the server main thread on a later tick rather than during
						// this call.
						Bukkit.getScheduler().runTaskAsynchronously(NoPacketExploit.XPlugin, () -> {
							
							Bukkit.getScheduler().runTask(NoPacketExploit.XPlugin, () -> player.kickPlayer(finalKickMessage));
							
						});
						break;
				}
				break;
			
			case BAN:
				banPlayer(player, reason);
				break;
				
			case CUSTOM_COMMAND:
				
				String message_ = ConfigurationManager.CONFIG.getConfig().getString(decodedStrings[4]);
				String command = ConfigurationManager.CONFIG.getConfig().getString(decodedStrings[5]);
				
				message_ = ChatColor.translateAlternateColorCodes('&', message_);
				message_ = message_.replaceAll(decodedStrings[6], player.getName());
				message_ = message_.replaceAll(decodedStrings[7], player.getName());
				message_ = message_.replaceAll(decodedStrings[8], player.getAddress().getHostName());
				
				command = command.replaceAll(decodedStrings[9], player.getName());
				command = command.replaceAll(decodedStrings[10], player.getName());
				command = command.replaceAll(decodedStrings[11], player.getAddress().getHostName());
				// The message is built first and quoted with quoteReplacement, so any '$' or '\'
				// in it is inserted literally instead of being read as a group reference.
				command = command.replaceAll(decodedStrings[12], Matcher.quoteReplacement(message_));
				command = command.replaceAll(decodedStrings[13], Matcher.quoteReplacement(message_));
				
				// The command runs as the console, with the permissions of the console.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(decodedStrings[14], decodedStrings[15]));
				
				break;
				
		}
		
		String spacer = decodedStrings[20];
		
		List<String> punishHistory = StorageManager.PUNISH_HISTORY.getConfig().getStringList(decodedStrings[21]);
		// An entry joins the name, the packet type name, the buffer and a GMT time with the
		// spacer; for example, a buffer of 5 gives name, type, "5" and the time in that order.
		punishHistory.add(player.getName() + spacer + packetType.name() + spacer + buffer + spacer + new Date().toGMTString());
		
		// The list is written back only when the list at this path lacks the current time string,
		// but the save below runs either way.
		if (!StorageManager.PUNISH_HISTORY.getConfig().getStringList(decodedStrings[22]).contains(new Date().toGMTString()))
			StorageManager.PUNISH_HISTORY.getConfig().set(decodedStrings[23], punishHistory);
		
		StorageManager.PUNISH_HISTORY.saveConfig();
		// Reloading after saving brings the in-memory config back in line with the stored file.
		StorageManager.PUNISH_HISTORY.reloadConfig();
	}
	
	/**
	 * Ban player. Not implemented yet; does nothing.
	 */
	private static void banPlayer(final Player player, PunishReason reason){
	}
	
	// Decodes the strings used by this manager.
	private static void initDecodedStrings(){
        // Each slot is filled by one of three decoders; a failing decryptWithKey or decryptDes
        // leaves null in its slot.
        decodedStrings = new String[24];
        decodedStrings[0] = decryptDes("", "");
        decodedStrings[1] = decryptWithKey("", "");
        decodedStrings[2] = decryptDes("", "");
        decodedStrings[3] = xorDecode("", "");
        decodedStrings[4] = decryptDes("", "");
        decodedStrings[5] = xorDecode("", "");
        decodedStrings[6] = xorDecode("", "");
        decodedStrings[7] = decryptWithKey("", "");
        decodedStrings[8] = decryptWithKey("", "");
        decodedStrings[9] = decryptWithKey("", "");
        decodedStrings[10] = decryptWithKey("", "");
        decodedStrings[11] = decryptDes("", "");
        decodedStrings[12] = decryptWithKey("", "");
        decodedStrings[13] = xorDecode("", "");
        decodedStrings[14] = decryptDes("", "");
        decodedStrings[15] = xorDecode("", "");
        decodedStrings[16] = decryptDes("", "");
        decodedStrings[17] = xorDecode("", "");
        decodedStrings[18] = decryptWithKey("", "");
        decodedStrings[19] = decryptDes("", "");
        decodedStrings[20] = decryptDes("", "");
        decodedStrings[21] = xorDecode("", "");
        decodedStrings[22] = decryptDes("", "");
        decodedStrings[23] = xorDecode("", "");
	}
	
	private static String decryptWithKey(String data, String key){
		try {
			// The key is hashed with MessageDigest and the digest bytes become the cipher key; the
			// data is Base64-decoded, decrypted, and read as UTF-8. Any exception is printed, and
			// null is returned.
			byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String data, String key){
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			// DES needs an 8-byte key, so the digest is cut to its first 8 bytes, or padded with
			// zeros if it is shorter.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Unlike the other decoders, this one has no catch, so a bad Base64 input or an empty key
	 * throws instead of returning null.
	 */
	private static String xorDecode(String input, String key){
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyChar = key.toCharArray();
		int i = 0;
		for (char c : input.toCharArray()) {
			// The key repeats over the input; with a 3-character key, the character at index 5 is
			// XORed with keyChar[2].
			output.append((char) (c ^ keyChar[i % keyChar.length]));
			i++;
		}
		return String.valueOf(output);
	}
	
}
