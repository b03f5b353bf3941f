package bsp.eclair.collectapples.levels;

/**
 * Класс настройки уровня aargh.
 */
public class LevelAargh extends LevelAbstract {

    /**
     * Конструктор
     */
    public LevelAargh() {
        // тип уровня [0..3]
        mType = 3;
        // задержка добавления новых яблок
        mAddApplesSleepTime = 1500;
        // скорость падения яблок
        mSpeedY = 10;
    }

}
