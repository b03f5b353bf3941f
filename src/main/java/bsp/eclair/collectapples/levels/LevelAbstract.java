package bsp.eclair.collectapples.levels;

/**
 * Класс настройки уровня.
 */
public abstract class LevelAbstract {

    /**
     * Тип уровня
     * [0..3] - easy/medium/hard/aargh
     */
    public int mType;

    /**
     * Период задержки между добавлением 2 яблок
     */
    public int mAddApplesSleepTime;

    /**
     * Скорость падения яблока на уровне.
     */
    public int mSpeedY;

}
